/*
 * Lets the user search students by name through a remote API and act on any row in the results.
 * performSearch builds a JSON request from session values and the search text, then enqueues it.
 * On a "Success" status it parses the Students array with a Gson that uses BooleanTypeAdapter,
 * fills the adapter and toggles the no-record layout. Row taps reach the adapter's listener from
 * setupRecyclerView, which records selectedStudent and then either starts a screen with extras or,
 * for call actions, dials or asks for call permission. The permission result and the profile
 * screen's result (request 200) then feed back into makePhoneCall and performSearch.
 */
package com.galraria.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galraria.Fragment.PreviousHomeworkFragment;
import com.galraria.Fragment.PreviousWarningCardFragment;
import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.SearchStudentAdapter;
import com.galraria.api.ApiClient;
import com.galraria.db.SchoolInfoSaver;
import com.galraria.model.Student;
import com.galraria.utils.AppUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.PermissionUtils;
import com.galraria.utils.SessionPrefs;
import core.network.NetworkUtils;
import core.ui.base.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchStudentActivity extends BaseActivity {

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.imageView)
    ImageView imgCross;

    @BindView(R.id.recyclerSearchStudent)
    RecyclerView mRecyclerView;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;


    /**
     * Created in setupRecyclerView. onCreate calls that before any performSearch, which clears
     * this adapter and so needs it to exist.
     */
    private SearchStudentAdapter adapter;

    /**
     * Shown at the start of each request. Each response and failure path dismisses it again.
     */
    private LoadingDialog progressDialog;

    /**
     * Set on every row tap, before any call permission is requested, and kept across a
     * recreation; the permission result reads it, so it is non-null there.
     */
    private Student selectedStudent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_student;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through SearchStudentActivity_ViewBinding. Every listener set
        // up below uses those fields, so binding has to happen first.
        ButterKnife.bind(this);
        // Reads back the student stored under the same key in onSaveInstanceState. A permission
        // result that arrives after a recreation can then still dial that student.
        if (savedInstanceState != null) selectedStudent = savedInstanceState.getParcelable("selectedStudent");
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Student Search");
        }

        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, this);

        // Searches only on IME_ACTION_GO and consumes every action. An EditText holds one editor
        // action listener, so the one set further down replaces this before onCreate returns.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    performSearch();
                }
                return true;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cross icon shows only while there is text. Tapping it clears the field, and
                // this watcher then hides it again.
                if (s.length() > 0) {
                    imgCross.setVisibility(View.VISIBLE);
                } else {
                    imgCross.setVisibility(View.GONE);
                }
            }
        });

        setupRecyclerView();

        // When the activity is launched with a name extra, the field is prefilled and the search
        // runs at once. setupRecyclerView must already have run because performSearch uses the
        // adapter.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("GalraRia.intent.extra.name")) {
            edtSearch.setText(getIntent().getExtras().getString("GalraRia.intent.extra.name"));
            performSearch();
        }

        // Replaces the listener set above, so from here only IME_ACTION_SEARCH starts a search.
        // Other actions return false and are left to the default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // May store null if no row has been tapped yet, in which case onCreate restores null.
        outState.putParcelable("selectedStudent", selectedStudent);
    }

    /**
     * Both views route here, but only the cross icon acts: it empties the field. A tap on the
     * field itself does nothing.
     */
    @OnClick({R.id.edtSearch, R.id.imageView})
    public void onClick(View view) {
        if (view.getId() == R.id.imageView) {
            edtSearch.setText("");
        }
    }


    @SuppressLint("NewApi")
    private void requestCallPermission() {
        // Request code 4 is the one onRequestPermissionsResult matches to place the call.
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 4) {
            // Check if the only required permission has been granted
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // The call is placed from onShown, so dialling waits until the snackbar is
                // visible. It uses selectedStudent, set by the row tap that asked for the
                // permission.
                Snackbar.make(mRecyclerView, "Permission granted.",
                        Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);
                                makePhoneCall(selectedStudent);
                            }
                        })
                        .show();

            } else {
                // On denial the user is only told. The dismiss callback just calls super, so no
                // call is made.
                Snackbar.make(mRecyclerView, "Permissions not granted. ",
                        Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);
                            }
                        })
                        .show();
            }
        } else {
            // Any request code other than 4 goes to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Does nothing but show a toast when the text is empty or there is no network.
     * TextUtils.isEmpty counts a field holding only spaces as non-empty, so such text is still
     * sent.
     */
    private void performSearch() {
        hideKeyboard();

        if (TextUtils.isEmpty(edtSearch.getText().toString())) {
            Toast.makeText(SearchStudentActivity.this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(SearchStudentActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // The previous rows are dropped before the new request is sent.
        adapter.clearStudents();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("IsCord", SessionPrefs.isCoordinator(this));
        jsonObject.addProperty("Searchstring", edtSearch.getText().toString());
        // Only user type 3 sends its user id, parsed as an int; every other type sends -1. For
        // example, type 3 with id "57" sends 57, and type 1 sends -1. A non-numeric id would throw
        // NumberFormatException here.
        jsonObject.addProperty("TeacherId", SessionPrefs.getUserType(this) == 3
                ? Integer.parseInt(SessionPrefs.getUserId(this)) : -1);

        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // and show toasts directly.
        ApiClient.getInstance(this).getApiService().searchStudentsV4(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // An "OK" status only closes the dialog and returns. No rows or toast
                        // appear, and the return skips the shared dismiss further down.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            return;

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON-null Students value shows a toast but leaves the no-record
                            // layout as it was.
                            if (!response.body().get("Students").isJsonNull()) {
                                ArrayList<Student> studentList = new ArrayList<>();

                                JsonArray studentArray = response.body().getAsJsonArray("Students");

                                if (studentArray.size() > 0) {

                                    // A lenient Gson is built for each response, and every boolean
                                    // field of Student is read through BooleanTypeAdapter.
                                    GsonBuilder builder = new GsonBuilder();
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = builder.create();

                                    for (int i = 0; i < studentArray.size(); i++) {
                                        Student student = gson.fromJson(studentArray.get(i).getAsJsonObject(), Student.class);

                                        studentList.add(student);
                                    }

                                    // The parsed rows are handed to the adapter in one batch and
                                    // then refreshed so the list redraws.
                                    adapter.addStudents(studentList);
                                    adapter.refresh();

                                    mLayoutNoRecord.setVisibility(View.GONE);

                                } else {
                                    // An empty array shows the no-record layout as well as the
                                    // toast.
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Any other status shows the HTTP reason phrase from
                            // response.message(), not text from the body.
                            String responseMessage = response.message();
                            Toast.makeText(SearchStudentActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        String responseMessage = response.message();
                        Toast.makeText(SearchStudentActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Reached after every 2xx branch except "OK", which has already returned.
                    if (progressDialog != null) {
                        progressDialog.dismiss(SearchStudentActivity.this);
                    }
                } else {
                    // A non-2xx reply closes the dialog and shows the HTTP reason phrase.
                    if (progressDialog != null) {
                        progressDialog.dismiss(SearchStudentActivity.this);
                    }
                    String responseMessage = response.message();
                    Toast.makeText(SearchStudentActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and conversion failures end up here. The dialog is closed and a
                // generic message is shown.
                if (progressDialog != null) {
                    progressDialog.dismiss(SearchStudentActivity.this);
                }
                Toast.makeText(SearchStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new SearchStudentAdapter(new SearchStudentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Student student, int position) {
                // Stored before the switch so the permission flow and recreation can still reach
                // the tapped student.
                selectedStudent = student;

                Intent intent = null;
                Bundle bundle = null;
                // The id of the tapped view picks the action. For btn_dot, the position value
                // passed by the adapter picks one of six actions. Values outside 1 to 6 leave
                // intent null, so nothing starts.
                switch (v.getId()) {
                    case R.id.btn_dot:

                        switch (position) {
                            case 1:
                                intent = new Intent(SearchStudentActivity.this, PerformanceActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("GalraRia.intent.extra.STUDENT_ID", student.getStudentId());
                                bundle.putInt("GalraRia.intent.extra.CLASS_ID", student.getClassId());
                                bundle.putString("extra_activity_from", "ParentPerformance");
                                bundle.putString("GalraRia.intent.extra.CLASS_NAME", student.getName());
                                break;

                            case 2:
                                intent = new Intent(SearchStudentActivity.this, GalleryActivity.class);
                                bundle = new Bundle();
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("GalraRia.intent.extra.ID", student.getStudentId());
                                bundle.putString("extra_entity_for", "Student");
                                bundle.putString("GalraRia.intent.extra.name", student.getName());
                                break;

                            case 3:
                                intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                                bundle = new Bundle();
                                bundle.putString("GalraRia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                                // Only this screen gets the student id as a String; the other
                                // screens get it as an int.
                                bundle.putString("GalraRia.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()));
                                bundle.putString("GalraRia.intent.extra.CALL_FROM", "Dashboard");
                                break;

                            case 4:
                                intent = new Intent(SearchStudentActivity.this, LeaveApplicationsActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("GalraRia.intent.extra.STUDENT_ID", student.getStudentId());
                                bundle.putString("GalraRia.intent.extra.CALL_FROM", "StudentLeaves");
                                break;

                            case 5:
                                bundle = new Bundle();

                                // The school's IsEasyFee flag picks between the two fee screens.
                                // Both receive the admission code.
                                intent = new SchoolInfoSaver().getBoolean(SearchStudentActivity.this,
                                        "IsEasyFee") ? new Intent(SearchStudentActivity.this, AdminEasyFeeDetailsActivity.class)
                                        : new Intent(SearchStudentActivity.this, FeeDetailsActivity.class);

                                bundle.putString("GalraRia.intent.extra.Student Admission Code", student.getAdmissionCode());
                                break;

                            case 6:
                                // Same permission flow as txt_contactNumber: dial if the
                                // permission is held, otherwise ask, showing a rationale first
                                // when the platform advises one.
                                if (PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                                    makePhoneCall(selectedStudent);

                                } else {
                                    if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                                        // The rationale snackbar stays until OK is tapped, and
                                        // only then is the permission requested.
                                        Snackbar.make(mRecyclerView, R.string.permission_call_rationale, Snackbar.LENGTH_INDEFINITE)
                                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        requestCallPermission();
                                                    }
                                                })
                                                .show();

                                    } else {
                                        requestCallPermission();
                                    }
                                }
                                break;
                        }

                        break;

                    case R.id.btn_homework:
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle = new Bundle();
                        bundle.putString("GalraRia.intent.extra.frag_tag", PreviousHomeworkFragment.TAG);
                        bundle.putInt("GalraRia.intent.extra.STUDENT_ID", student.getStudentId());
                        bundle.putString("GalraRia.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;

                    case R.id.btn_notice:
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle = new Bundle();
                        bundle.putString("GalraRia.intent.extra.frag_tag", "PreviousNoticeFragment");
                        bundle.putString("GalraRia.intent.extra.PARENT_ID", String.valueOf(student.getParentId()));
                        bundle.putString("GalraRia.intent.extra.name", student.getName());

                        break;

                    case R.id.txt_contactNumber:
                        if (PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                            makePhoneCall(selectedStudent);

                        } else {
                            if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                                Snackbar.make(mRecyclerView, R.string.permission_call_rationale, Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestCallPermission();
                                            }
                                        })
                                        .show();

                            } else {
                                requestCallPermission();
                            }
                        }
                        break;

                    case R.id.btn_attandance:
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle = new Bundle();
                        bundle.putString("GalraRia.intent.extra.frag_tag", "AttendanceReport");
                        bundle.putInt("GalraRia.intent.extra.STUDENT_ID", student.getStudentId());
                        bundle.putString("GalraRia.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;

                    default:

                        // Any other view id opens the profile screen for a result with code 200.
                        // onActivityResult reruns the search on RESULT_OK. intent stays null, so
                        // the start below is skipped.
                        startActivityForResult(new Intent(SearchStudentActivity.this, ProfileActivityNew.class)
                                .putExtra("GalraRia.intent.extra.STUDENT_ID", student.getStudentId())
                                .putExtra("GalraRia.intent.extra.diary_item", student), 200);
                        break;
                }

                // Call branches and unmatched positions leave intent null. Otherwise the bundle,
                // when set, is merged in as extras.
                if (intent != null) {
                    startActivity(bundle != null ? intent.putExtras(bundle) : intent);
                }
            }
        });
        // Results are shown as a vertical, non-reversed list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Callers check for or obtain the call permission before calling this, which is why the lint
     * check is suppressed.
     */
    @SuppressLint("MissingPermission")
    public void makePhoneCall(Student student) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Colons are removed and the ends trimmed. For example, ":12345,67890 " becomes
        // "12345,67890", which the next step dials as 12345.
        String number = student.getContactNumber().replace(":", "").trim();
        // Only the first of several comma-separated numbers is dialled
        callIntent.setData(Uri.parse("tel:" + (number.contains(",") ? number.split(",")[0] : number)));
        startActivity(callIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when the profile screen is opened from a row tap.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            performSearch();
        }
    }

}
