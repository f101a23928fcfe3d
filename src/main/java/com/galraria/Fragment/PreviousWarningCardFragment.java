/*
 * Fetches a list of cards from the server and shows it in a RecyclerView, picking the request and
 * the adapter from the CALL_FROM argument. onCreateView reads the arguments, builds both adapters,
 * attaches one, then calls loadWarningCards. That method builds a JSON request and enqueues it;
 * the reply's array is parsed into WarningCard objects that refill the chosen adapter, or the
 * empty layout is shown. Tapping a row opens the detail screen with request 101, and the menu add
 * item opens the new-card screen with 102; a RESULT_OK from either reloads the list. The context
 * field, set in onAttach and nulled in onDetach, is what the network callbacks check before
 * touching the UI.
 */
package com.galraria.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.PreviousWarningCardStudentAdapter;
import com.galraria.adapter.PreviousWarningCardTeacherListAdapter;
import com.galraria.api.ApiClient;
import com.galraria.db.SchoolInfoSaver;
import com.galraria.model.StudentInfo;
import com.galraria.model.WarningCard;
import com.galraria.ui.FragmentHolderActivity;
import com.galraria.ui.WarningCardDetailActivity;
import com.galraria.utils.Constants;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.network.NetworkUtils;
import core.ui.base.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists cards of type cardType (default "W") in one of three modes set by CALL_FROM: "Teacher",
 * "Student" or "IssueStudentCard". Any other value loads all cards of STUDENT_ID; "Dashboard", which
 * the callers pass, shows them in the teacher adapter.
 */
public class PreviousWarningCardFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "PreviousWarningCardFragment";
    private Context context;
    /**
     * Stays empty when no CALL_FROM argument is given; then onCreateView attaches no adapter and
     * loadWarningCards takes its last branch, which parses studentId.
     */
    private String callFrom = "";
    private String teacherId = "";
    /**
     * Can be overwritten by the card_type argument; it is sent as CardType and forwarded to the
     * detail and new-card screens.
     */
    private String cardType = "W";
    private String studentId = "";
    /**
     * Null unless EXTRA_DB_CONNECTION is passed; null or "-1" means the session's default database
     * is used.
     */
    private String dbConnection;
    /**
     * Set only from the diary_item parcelable; it fills the header views and supplies StudentId in
     * IssueStudentCard mode.
     */
    private StudentInfo student;
    /**
     * Created in onCreateView, shown at the start of each load and dismissed by both callbacks and
     * by onDestroyView.
     */
    private LoadingDialog loadingDialog;

    /**
     * These fields are null until bindViews(view) runs in onCreateView, so nothing may read them
     * earlier.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerPreviousCard;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.txtAdmissionCode)
    TextView mTxtAdmissionNo;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.layoutStudentDetail)
    LinearLayout mLayoutStudentDetail;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    /**
     * Both adapters are always built, but only one is attached; the response handler chooses again
     * by callFrom, not by the attached adapter.
     */
    private PreviousWarningCardTeacherListAdapter teacherAdapter;
    private PreviousWarningCardStudentAdapter studentAdapter;

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference stored in onAttach so the Context isn't held past this point.
        context = null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the add item that onCreateOptionsMenu creates only in Student mode for user type 1.
        if (item.getItemId() == 1) {
            Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
            intent.putExtra("GalraRia.intent.extra.frag_tag", NewWarningCardFragment.TAG);
            intent.putExtra("GalraRia.intent.extra.CALL_FROM", callFrom);
            intent.putExtra("GalraRia.intent.extra.card_type", cardType);
            intent.putExtra("GalraRia.intent.extra.STUDENT_ID", studentId);
            intent.putExtra("GalraRia.intent.extra.IS_FINISH", true);
            // A RESULT_OK for 102 reloads the list in onActivityResult.
            startActivityForResult(intent, 102);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When offline it only shows a toast and returns, so the dialog is never shown for that
     * attempt. Every request carries DbCon, Id (the teacherId) and CardType; the mode branches
     * below then add or replace fields.
     */
    public void loadWarningCards() {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonRequest = new JsonObject();

        String defaultDB = SessionPrefs.getDbCon(context);
        String custDB = "";
        // A passed-in connection id overrides the session's default database
        if (dbConnection != null && !dbConnection.equalsIgnoreCase("-1")) {
            custDB = new SchoolInfoSaver().getDbCon(context, dbConnection);
        } else {
            custDB = defaultDB;
        }
        jsonRequest.addProperty("DbCon", custDB);
        jsonRequest.addProperty("Id", teacherId);
        jsonRequest.addProperty("CardType", cardType);
        Call<JsonObject> call = null;
        // Teacher is tested first. IssueStudentCard reads student, so it needs the parcelable
        // passed under diary_item; any unrecognised mode sends the STUDENT_ID string's number.
        if (callFrom.equalsIgnoreCase("Teacher")) {
            call = ApiClient.getInstance(context).getApiService().listWCardsForTeacher(jsonRequest);
        } else if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("IssueStudentCard")) {
            jsonRequest.addProperty("StudentId", student.getStudentId());
            call = ApiClient.getInstance(context).getApiService().listAllWCardsOfStdByTeacher(jsonRequest);
        } else if (callFrom.equalsIgnoreCase("Student")) {
            // addProperty with an existing name replaces the value, so Id becomes the student's:
            // teacherId "7" and studentId "42" send Id "42".
            jsonRequest.addProperty("Id", studentId);
            call = ApiClient.getInstance(context).getApiService().listWCardsForStudent(jsonRequest);
        } else {
            // Here StudentId goes as a JSON number parsed from the string argument, not as a
            // string.
            jsonRequest.addProperty("StudentId", Integer.parseInt(studentId));
            call = ApiClient.getInstance(context).getApiService().listAllStudentWCards(jsonRequest);
        }
        // enqueue returns at once; Retrofit on Android delivers onResponse or onFailure on the
        // main thread, so the callbacks can update views directly.
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen is left (onDetach nulls context) has nothing to show.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {

                    // Status is compared case-insensitively; any other status shows the server's
                    // Message as a toast and leaves the list as it was.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // A JSON null WarningCards leaves both adapters and the empty layout
                        // unchanged.
                        if (!response.body().get("WarningCards").isJsonNull()) {

                            JsonArray jArray = response.body().getAsJsonArray("WarningCards");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // Lenient parsing plus a registered adapter for primitive boolean
                            // means every boolean field of WarningCard is read through
                            // BooleanTypeAdapter.
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();
                            WarningCard card = null;
                            ArrayList<WarningCard> cards = new ArrayList<>();


                            if (jArray != null && jArray.size() > 0) {
                                for (int i = 0; i < jArray.size(); i++) {

                                    card = gson.fromJson(jArray.get(i).getAsJsonObject(), WarningCard.class);
                                    cards.add(card);
                                }
                                // Student and IssueStudentCard fill the student adapter, Teacher
                                // and Dashboard the teacher one, matching onCreateView; clearing
                                // first makes a reload replace the rows rather than append to
                                // them.
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    studentAdapter.clearItems();
                                    studentAdapter.addItems(cards);
                                } else if (callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("Dashboard")) {
                                    teacherAdapter.clearItems();
                                    teacherAdapter.addItems(cards);
                                }
                                mLayoutNoRecord.setVisibility(View.GONE);

                            } else {

                                // Dashboard mode keeps whatever text the layout gives the empty
                                // view.
                                if (callFrom.equalsIgnoreCase("Student")
                                        || callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    mTxtEmpty.setText("No card issued.");
                                }
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                // Clears whichever adapter is attached; when no adapter or the
                                // teacher adapter is attached, the teacher adapter is the one
                                // cleared.
                                if (mRecyclerPreviousCard.getAdapter() == studentAdapter) studentAdapter.clearItems(); else teacherAdapter.clearItems();
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch above, including server errors, so the dialog closes
                // once a response arrives.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        // 101 comes back from the detail screen and 102 from the new-card screen; both just reload
        // the whole list.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {

            loadWarningCards();

        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {

            loadWarningCards();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The add item exists only in Student mode for user type 1; its id 1 is what
        // onOptionsItemSelected matches. This runs after setHasOptionsMenu(true), so callFrom is
        // already set from the arguments.
        if (callFrom.equalsIgnoreCase("Student") && SessionPrefs.getUserType(getActivity()) == 1) {
            MenuItem addCard = menu.add(0, 1, 1, "")
                    .setIcon(getResources().getDrawable(R.drawable.ic_add_circle_outline_white));
            addCard.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.previous_warning_card_fragment, container, false);
        bindViews(view);


        // Uses the context stored in onAttach, which has run before onCreateView.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        mRecyclerPreviousCard.setVisibility(View.VISIBLE);
        mRecyclerPreviousCard.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerPreviousCard.setLayoutManager(layoutManager);

        // The teacher click passes no TEACHER_ID, unlike the student adapter's click below; both
        // use request 101, so returning with RESULT_OK reloads.
        teacherAdapter = new PreviousWarningCardTeacherListAdapter(new PreviousWarningCardTeacherListAdapter.OnWarningCardClickListener() {
            @Override
            public void onItemClick(View view, WarningCard card) {

                // The card travels under diary_item, the same key this fragment reads a
                // StudentInfo from in its own arguments.
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("GalraRia.intent.extra.diary_item", card)
                        .putExtra("GalraRia.intent.extra.card_type", cardType)
                        .putExtra("GalraRia.intent.extra.CALL_FROM", callFrom), 101);
            }
        });

        studentAdapter = new PreviousWarningCardStudentAdapter(new PreviousWarningCardStudentAdapter.OnWarningCardClickListener() {
            @Override
            public void onItemClick(View v, WarningCard card) {
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("GalraRia.intent.extra.diary_item", card)
                        .putExtra("GalraRia.intent.extra.card_type", cardType)
                        .putExtra("GalraRia.intent.extra.TEACHER_ID", teacherId)
                        .putExtra("GalraRia.intent.extra.CALL_FROM", callFrom), 101);
            }
        });


        // Arguments are read after the adapters exist but before the adapter is chosen and the
        // first load; each field keeps its default unless its key is present.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("GalraRia.intent.extra.diary_item")) {

                student = bundle.getParcelable("GalraRia.intent.extra.diary_item");
            }
            if (bundle.containsKey("GalraRia.intent.extra.CALL_FROM")) {

                callFrom = bundle.getString("GalraRia.intent.extra.CALL_FROM");
            }
            if (bundle.containsKey("GalraRia.intent.extra.TEACHER_ID")) {

                teacherId = bundle.getString("GalraRia.intent.extra.TEACHER_ID");
            }
            if (bundle.containsKey("GalraRia.intent.extra.STUDENT_ID")) {

                studentId = bundle.getString("GalraRia.intent.extra.STUDENT_ID");
            }
            if (bundle.containsKey(Constants.EXTRA_DB_CONNECTION)) {

                dbConnection = bundle.getString(Constants.EXTRA_DB_CONNECTION);
            }
            if (bundle.containsKey("GalraRia.intent.extra.card_type")) {

                cardType = bundle.getString("GalraRia.intent.extra.card_type");
            }
        }

        // Student mode hides the student detail layout yet still fills its text views;
        // IssueStudentCard shows them.
        if (callFrom.equalsIgnoreCase("Student")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);
            if (student != null) {

                mTxtName.setText(student.getName());
                mTxtClass.setText(student.getClassName());
                mTxtAdmissionNo.setText(student.getAdmissionNo());
            }
        } else if (callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("Dashboard")) {
            mRecyclerPreviousCard.setAdapter(teacherAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);
        } else if (callFrom.equalsIgnoreCase("IssueStudentCard")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.VISIBLE);
            if (student != null) {

                mTxtName.setText(student.getName());
                mTxtClass.setText(student.getClassName());
                mTxtAdmissionNo.setText(student.getAdmissionNo());
            }
        }
        // The first load needs callFrom, teacherId, studentId, cardType and dbConnection already
        // read from the arguments above.
        loadWarningCards();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes the dialog if a request is still in flight when the view goes; the callbacks skip
        // the UI once onDetach clears context.
        if (loadingDialog != null) {
            loadingDialog.dismiss(context);
        }
    }
}
