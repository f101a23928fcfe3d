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

import f.e.b.f_2;
import f.e.b.g_2;
import f.e.b.i_2;
import f.e.b.o_2;

import java.util.ArrayList;

import o.b;
import o.r;

/**
 * Lists cards of type cardType (default "W") in one of three modes set by CALL_FROM: "Teacher",
 * "Student" or "IssueStudentCard". Any other value sets no adapter, but still loads cards by
 * student id.
 */
public class PreviousWarningCardFragment extends e.b.a.d_2 implements View.OnClickListener {

    public static String TAG = "PreviousWarningCardFragment";
    private Context context;
    private String callFrom = "";
    private String teacherId = "";
    private String cardType = "W";
    private String studentId = "";
    private String dbConnection;
    private StudentInfo student;
    private LoadingDialog loadingDialog;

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
    private PreviousWarningCardTeacherListAdapter teacherAdapter;
    private PreviousWarningCardStudentAdapter studentAdapter;

    @Override
    public void A0() {
        super.A0();
        // Drops the reference stored in p0 so the Context isn't held past this point.
        context = null;
    }


    @Override
    public boolean G0(MenuItem item) {
        // Id 1 is the add item that v0 creates only in Student mode for user type 1.
        if (item.getItemId() == 1) {
            Intent intent = new Intent(w(), FragmentHolderActivity.class);
            intent.putExtra("GalraRia.intent.extra.frag_tag", NewWarningCardFragment.TAG);
            intent.putExtra("GalraRia.intent.extra.CALL_FROM", callFrom);
            intent.putExtra("GalraRia.intent.extra.card_type", cardType);
            intent.putExtra("GalraRia.intent.extra.STUDENT_ID", studentId);
            intent.putExtra("GalraRia.intent.extra.IS_FINISH", true);
            // A RESULT_OK for 102 reloads the list in n0.
            K1(intent, 102);
        }
        return super.G0(item);
    }

    public void loadWarningCards() {

        // Returning here happens before the dialog is shown, so there is nothing to dismiss.
        if (!e.c.a.a(context)) {
            Toast.makeText(context, Y(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        o_2 jsonRequest = new o_2();

        String defaultDB = SessionPrefs.getDbCon(context);
        String custDB = "";
        // A passed-in connection id overrides the session's default database
        if (dbConnection != null && !dbConnection.equalsIgnoreCase("-1")) {
            custDB = new SchoolInfoSaver().getDbCon(context, dbConnection);
        } else {
            custDB = defaultDB;
        }
        jsonRequest.x("DbCon", custDB);
        // Id holds teacherId by default; Student mode replaces it with studentId below.
        jsonRequest.x("Id", teacherId);
        jsonRequest.x("CardType", cardType);
        b<o_2> call = null;
        // Teacher is tested first. IssueStudentCard and any unrecognised mode both read student,
        // so they need the parcelable passed under diary_item.
        if (callFrom.equalsIgnoreCase("Teacher")) {
            call = ApiClient.getInstance(context).getApiService().getTeacherWarningCards(jsonRequest);
        } else if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("IssueStudentCard")) {
            jsonRequest.w("StudentId", student.getStudentId());
            call = ApiClient.getInstance(context).getApiService().getIssuedStudentWarningCards(jsonRequest);
        } else if (callFrom.equalsIgnoreCase("Student")) {
            jsonRequest.x("Id", studentId);
            call = ApiClient.getInstance(context).getApiService().getStudentWarningCards(jsonRequest);
        } else {
            jsonRequest.w("StudentId", student.getStudentId());
            call = ApiClient.getInstance(context).getApiService().getWarningCardsByStudentId(jsonRequest);
        }
        call.J0(new o.d_2<o_2>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void a(b<o_2> call, r<o_2> response) {

                if (response.d() && response.a() != null) {

                    if (response.a().A("Status").m().equalsIgnoreCase("Success")) {

                        if (!response.a().A("WarningCards").o()) {

                            i_2 jArray = response.a().E("WarningCards");
                            g_2 gsonBuilder = new g_2();
                            gsonBuilder.c();
                            gsonBuilder.d(boolean.class, new BooleanTypeAdapter());
                            f_2 gson = gsonBuilder.b();
                            WarningCard workDiary_obj = null;
                            ArrayList<WarningCard> arrayDiaryList = new ArrayList<>();


                            // An empty array takes the no-record branch, the same as no cards.
                            if (jArray != null && jArray.size() > 0) {
                                for (int i = 0; i < jArray.size(); i++) {

                                    workDiary_obj = gson.f(jArray.u(i).k(), WarningCard.class);
                                    arrayDiaryList.add(workDiary_obj);
                                }
                                // Clearing before adding makes a reload replace the list rather
                                // than append to it.
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    studentAdapter.clearItems();
                                    studentAdapter.addItems(arrayDiaryList);
                                } else if (callFrom.equalsIgnoreCase("Teacher")) {
                                    teacherAdapter.clearItems();
                                    teacherAdapter.addItems(arrayDiaryList);
                                }
                                mLayoutNoRecord.setVisibility(View.GONE);

                            } else {

                                if (callFrom.equalsIgnoreCase("Student")
                                        || callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    mTxtEmpty.setText("No card issued.");
                                }
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                teacherAdapter.clearItems();
                            }
                        }
                    } else {
                        // A non-Success status shows the server's Message text and leaves the list
                        // as it was.
                        Toast.makeText(context, response.a().A("Message").m(), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(context, response.e(), Toast.LENGTH_SHORT).show();
                }
                // Dismissed on every response path, including one where WarningCards fails the
                // check above and nothing else changes.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

            @Override
            public void b(b<o_2> call, Throwable t) {

                // A failed call only shows a toast; the current list is left untouched.
                Toast.makeText(context, Y(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

        });
    }

    @Override
    public void n0(int requestCode, int resultCode, Intent data) {


        super.n0(requestCode, resultCode, data);

        // 101 comes back from the detail screen and 102 from the new-card screen. Only RESULT_OK
        // reloads, so a cancelled return keeps the current list.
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
    public void p0(Context context) {
        super.p0(context);

        // Kept for toasts, the dialog, intents and the API client used in loadWarningCards.
        this.context = context;

    }

    @Override
    public void v0(Menu menu, MenuInflater inflater) {
        super.v0(menu, inflater);
        // The add item appears only in Student mode and only for user type 1; other cases get no
        // menu entry.
        if (callFrom.equalsIgnoreCase("Student") && SessionPrefs.getUserType(w()) == 1) {
            MenuItem griddleMenu = menu.add(0, 1, 1, "")
                    .setIcon(S().getDrawable(R.drawable.ic_add_circle_outline_white));
            griddleMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public View w0(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.previous_warning_card_fragment, container, false);
        N1(view);


        // Created before loadWarningCards at the end of this method, which shows it.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        mRecyclerPreviousCard.setVisibility(View.VISIBLE);
        mRecyclerPreviousCard.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerPreviousCard.setLayoutManager(layoutManager);

        // Both listeners read cardType, callFrom and teacherId when clicked, not when created, so
        // they see the bundle values assigned further down.
        teacherAdapter = new PreviousWarningCardTeacherListAdapter(new PreviousWarningCardTeacherListAdapter.OnWarningCardClickListener() {
            @Override
            public void onItemClick(View view, WarningCard workDiary) {

                K1(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("GalraRia.intent.extra.diary_item", workDiary)
                        .putExtra("GalraRia.intent.extra.card_type", cardType)
                        .putExtra("GalraRia.intent.extra.CALL_FROM", callFrom), 101);
            }
        });

        studentAdapter = new PreviousWarningCardStudentAdapter(new PreviousWarningCardStudentAdapter.OnWarningCardClickListener() {
            @Override
            public void onItemClick(View v, WarningCard workDiary) {
                K1(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("GalraRia.intent.extra.diary_item", workDiary)
                        .putExtra("GalraRia.intent.extra.card_type", cardType)
                        .putExtra("GalraRia.intent.extra.TEACHER_ID", teacherId)
                        .putExtra("GalraRia.intent.extra.CALL_FROM", callFrom), 101);
            }
        });


        // Must run before the adapter is chosen and the list is loaded, since both depend on
        // callFrom. Absent keys keep the defaults: callFrom "", cardType "W", ids "".
        Bundle bundle = B();
        if (bundle != null) {
            if (bundle.containsKey("GalraRia.intent.extra.diary_item")) {

                student = (StudentInfo) bundle.getParcelable("GalraRia.intent.extra.diary_item");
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

        // Student mode hides the detail layout even though it fills the texts; IssueStudentCard
        // shows them.
        if (callFrom.equalsIgnoreCase("Student")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);
            if (student != null) {

                mTxtName.setText(student.getName());
                mTxtClass.setText(student.getClassName());
                mTxtAdmissionNo.setText(student.getAdmissionNo());
            }
        } else if (callFrom.equalsIgnoreCase("Teacher")) {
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
        loadWarningCards();
        z1(true);
        return view;
    }

    @Override
    public void z0() {
        super.z0();

        // Closes a dialog that may still be showing while a request is pending.
        if (loadingDialog != null) {
            loadingDialog.dismiss(context);
        }
    }
}
