/*
 * Lists the students of one class in a RecyclerView, filters them by name as the user types,
 * re-sorts them through a sort dialog, and turns taps on a row's buttons into screen launches or
 * phone calls. The full list lives in the students field. The adapter holds either all of it or a
 * filtered copy built from it, so every filter and sort starts from students rather than from what
 * is on screen. When no preloaded list is passed in, loadStudents posts the class id and the
 * current sortBy to the server and replaces students with the reply. A call needs the call
 * permission first, and selectedStudent carries the tapped student across the permission request
 * to callStudent.
 */
package com.galraria.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.galraria.R;
import com.galraria.adapter.AllStudentAdapterNew;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.api.ApiClient;
import com.galraria.db.SchoolInfoSaver;
import com.galraria.dialog.SortStudentDialog;
import com.galraria.model.DialogOption;
import com.galraria.model.Student;
import com.galraria.ui.AdminEasyFeeDetailsActivity;
import com.galraria.ui.FeeDetailsActivity;
import com.galraria.ui.FragmentHolderActivity;
import com.galraria.ui.GalleryActivity;
import com.galraria.ui.LeaveApplicationsActivity;
import com.galraria.ui.OutpassActivity;
import com.galraria.ui.PerformanceActivity;
import com.galraria.ui.ProfileActivityNew;
import com.galraria.ui.widget.AddMenuDialog;
import com.galraria.utils.AppUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.PermissionUtils;
import com.galraria.utils.SessionPrefs;

import core.ui.base.BaseFragment;
import core.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the students of one class and offers search, sorting and per-row actions. The list comes
 * either from the arguments under "GalraRia.intent.extra.diary_item" or from the server.
 */
public class StudentListFragment extends BaseFragment {

    /**
     * Holds one row per student. The adapter is attached in onCreateView.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    /**
     * Shown when the list or a search has no students. It is also the anchor view for the
     * call-permission snackbars.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    /**
     * This view and mTxtDate belong to the shared layout but are not used by this screen, so
     * onCreateView hides both.
     */
    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Drives both the live filter and the search-key filter in onCreateView.
     */
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    private Context context;
    /**
     * The class whose students are fetched. It is read from the arguments and passed on to the
     * profile and performance screens, and stays 0 when there are no arguments.
     */
    private int classId;
    /**
     * Created in onCreateView before the first load. It is shown by loadStudents and dismissed in
     * the callbacks and in onDestroyView.
     */
    private LoadingDialog progressDialog;
    private AllStudentAdapterNew studentAdapter;
    /**
     * The full, unfiltered list. Search results and the name sort are derived from it.
     * loadStudents replaces the reference with a new list, and the preloaded path points it at the
     * argument list.
     */
    private ArrayList<Student> students = new ArrayList<>();

    /**
     * Student of the last tapped row. It is kept so that a call can still be placed after the
     * permission result arrives.
     */
    private Student selectedStudent;
    /**
     * Set to false when a preloaded list is passed in, so onCreateOptionsMenu leaves out the info
     * item.
     */
    private boolean showInfoMenu = true;
    /**
     * Sent to the server as SortBy. It starts at roll-number order and is changed only by the sort
     * dialog.
     */
    private String sortBy = "RollNo";
    /**
     * Passed to SortStudentDialog as the current choice: 1 for RollNo, 2 for Name.
     */
    private int sortMode = 1;

    /**
     * Posts DbCon, ClassId, SortBy and a SubjectId of -1 to the server and, on a Success status,
     * rebuilds students from the Students array. Without a network it shows a toast and returns
     * before the loading dialog is shown. On success the adapter is refilled with the whole new
     * list, whatever text is in the search box.
     */
    private void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("DbCon", SessionPrefs.getDbCon(context));
            data.addProperty("ClassId", classId);
            data.addProperty("SortBy", sortBy);
            data.addProperty("SubjectId", -1);
            // The request runs in the background. Retrofit delivers the callbacks below on the
            // main thread, which is what lets them touch views and show toasts.
            Call<JsonObject> call = ApiClient.getInstance(context).getApiService().getAllStudentsOfClass2(data);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A reply after the screen is left (onDetach nulls context) has nothing to show.
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        // Status is compared ignoring case. Any other value shows the server's
                        // Message as a toast instead.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // When Students is JSON null, both students and the adapter keep their
                            // current contents.
                            if (!response.body().get("Students").isJsonNull()) {
                                JsonArray jsonArray = response.body().getAsJsonArray("Students");

                                // Lenient parsing plus BooleanTypeAdapter registered for boolean
                                // fields. Each array element is then mapped to one Student.
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setLenient();
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                Gson gson = gsonBuilder.create();

                                // A fresh list, so students refers only to this reply and not to
                                // the previous contents.
                                students = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        Student student = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Student.class);
                                        // Every fetched student is marked enabled before it is
                                        // shown.
                                        student.setEnabled(true);
                                        students.add(student);
                                    }
                                    studentAdapter.clear();
                                    studentAdapter.addAll(students);
                                    studentAdapter.notifyDataSetChanged();
                                    mTxtEmpty.setVisibility(View.GONE);
                                } else {
                                    studentAdapter.clear();
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Reached after success, an error status or an HTTP error alike, so the dialog
                    // closes on all of these paths.
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) return;
                    // Network failure or a response that could not be parsed. The dialog is closed
                    // here as well.
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the fab by the view binding. The id check limits the sort dialog to that view.
     */
    @OnClick({R.id.fab})
    public void OnClick(View view) {
        if (view.getId() == R.id.fab) {
            showSortDialog();

        }

    }

    /**
     * Request code 4 is the value onRequestPermissionsResult matches in order to place the pending
     * call.
     */
    private void requestCallPermission() {
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);

    }

    /**
     * Opens the sort dialog with the current sortMode. Picking RollNo sets mode 1 and reloads from
     * the server, which receives the new SortBy. Picking Name sets mode 2 and sorts students
     * locally, then refills the adapter. Any other value changes nothing.
     */
    private void showSortDialog() {
        androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
        SortStudentDialog sortStudentDialog = new SortStudentDialog(sortMode, new SortStudentDialog.OnSortListener() {

            @Override
            public void onSort(String sortBy) {
                switch (sortBy) {
                    case "RollNo":
                        sortMode = 1;
                        StudentListFragment.this.sortBy = sortBy;
                        loadStudents();
                        break;
                    case "Name":
                        StudentListFragment.this.sortBy = sortBy;
                        sortMode = 2;
                        // The comparison ignores case. For example, Zoe, adam and Ben compare as
                        // zoe, adam and ben, and end up ordered adam, Ben, Zoe.
                        Collections.sort(students, new Comparator<Student>() {
                            @Override
                            public int compare(Student student, Student t1) {
                                return student.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
                            }
                        });
                        studentAdapter.clear();
                        studentAdapter.addAll(students);
                        break;
                }
            }
        });
        sortStudentDialog.show(fm, "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the info item added in onCreateOptionsMenu.
        if (item.getItemId() == 1) {

            // Builds the two options, Attendance and Notice, for AddMenuDialog. Menu ids other
            // than 1 go straight to the superclass.
            ArrayList<DialogOption> dialogOptions = new ArrayList<>();
            dialogOptions.add(new DialogOption(R.drawable.attendance, "Attendance", "#FA8072"));
            dialogOptions.add(new DialogOption(R.drawable.notice, "Notice", "#97afc3"));
            androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
            AddMenuDialog addMenuDialog = new AddMenuDialog(context, dialogOptions);
            addMenuDialog.show(fm, "");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Added only for user type 1, and only when no preloaded list was passed in.
        if (SessionPrefs.getUserType(context) == 1 && showInfoMenu)
            menu.add(0, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses a timetable layout. The time list and date are hidden, and the search box and
        // sort button are shown.
        View view = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        bindViews(view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerTime.setVisibility(View.GONE);
        mTxtDate.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        // Puts the search icon inside the search box.
        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, getActivity());
        if (getArguments() != null)
            classId = getArguments().getInt("GalraRia.intent.extra.CLASS_ID");
        mRecyclerView.setHasFixedSize(true);
        // Each click reports the tapped child view and a position. Cases that fill intent and
        // bundle are launched together after the switch. The call, outpass and profile cases start
        // their own work and leave intent null.
        studentAdapter = new AllStudentAdapterNew(new AllStudentAdapterNew.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Student student, int position) {
                selectedStudent = student;
                Intent intent = null;
                Bundle bundle = null;
                switch (view.getId()) {
                    case R.id.btn_attandance:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("GalraRia.intent.extra.frag_tag", "AttendanceReport");
                        bundle.putInt("GalraRia.intent.extra.STUDENT_ID", student.getStudentId());
                        bundle.putString("GalraRia.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;

                    case R.id.btn_notice:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("GalraRia.intent.extra.frag_tag", "PreviousNoticeFragment");
                        bundle.putString("GalraRia.intent.extra.PARENT_ID", student.getParentId());
                        bundle.putString("GalraRia.intent.extra.name", student.getName());

                        break;

                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("GalraRia.intent.extra.frag_tag", PreviousHomeworkFragment.TAG);
                        bundle.putInt("GalraRia.intent.extra.STUDENT_ID", student.getStudentId());
                        bundle.putString("GalraRia.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");

                        break;

                    // Here position selects the action, from 1 to 7. Any other value starts
                    // nothing.
                    case R.id.btn_dot:
                        switch (position) {

                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(context, PerformanceActivity.class);
                                bundle.putInt("GalraRia.intent.extra.STUDENT_ID", student.getStudentId());
                                bundle.putInt("GalraRia.intent.extra.CLASS_ID", classId);
                                bundle.putString("extra_activity_from", "ParentPerformance");
                                bundle.putString("GalraRia.intent.extra.CLASS_NAME", student.getName());
                                break;

                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("GalraRia.intent.extra.ID", student.getStudentId());
                                bundle.putString("extra_entity_for", "Student");
                                bundle.putString("GalraRia.intent.extra.name", student.getName());
                                break;

                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(context, FragmentHolderActivity.class);
                                bundle.putString("GalraRia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                                // This screen receives the student id as a String, unlike the int
                                // extras used by the other cases.
                                bundle.putString("GalraRia.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()));
                                bundle.putString("GalraRia.intent.extra.CALL_FROM", "Dashboard");
                                break;

                            case 4:
                                // When leave is disabled, the method shows a toast and returns
                                // before the common launch after the switch.
                                if (SessionPrefs.isLeaveEnabled(getContext())) {
                                    bundle = new Bundle();
                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    bundle.putInt("GalraRia.intent.extra.STUDENT_ID", student.getStudentId());
                                    bundle.putString("GalraRia.intent.extra.CALL_FROM", "StudentLeaves");
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            case 5:
                                SchoolInfoSaver schoolInfoSaver = new SchoolInfoSaver();
                                bundle = new Bundle();
                                // The IsEasyFee flag from SchoolInfoSaver chooses between the two
                                // fee screens. Both receive only the admission code.
                                if (schoolInfoSaver.getBoolean(context, "IsEasyFee")) {
                                    intent = new Intent(context, AdminEasyFeeDetailsActivity.class);
                                } else {
                                    intent = new Intent(context, FeeDetailsActivity.class);
                                }

                                bundle.putString("GalraRia.intent.extra.Student Admission Code", student.getAdmissionCode());
                                break;

                            case 6:

                                // Same permission flow as the phone icon below. Calls at once when
                                // granted. Otherwise it explains with a snackbar whose OK button
                                // requests the permission, or requests it directly.
                                if (PermissionUtils.hasPermissions(getActivity(),
                                        PermissionUtils.CALL_PERMISSIONS)) {
                                    callStudent(selectedStudent);
                                } else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {

                                    final Snackbar snackbar = Snackbar.make(mTxtEmpty,
                                            R.string.permission_call_rationale,
                                            Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            requestCallPermission();

                                        }
                                    })
                                            .show();
                                } else {
                                    requestCallPermission();
                                }

                                break;

                            case 7:
                                // Started here with its own Intent, so intent stays null and the
                                // common launch below is skipped.
                                Intent outpassIntent = new Intent(getActivity(), OutpassActivity.class);
                                outpassIntent.putExtra("GalraRia.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()));
                                outpassIntent.putExtra("GalraRia.intent.extra.CALL_FROM", "Student");
                                startActivity(outpassIntent);

                                break;


                        }
                        break;

                    // If the permission is already granted, the call goes out at once. If the
                    // system advises a rationale, an indefinite snackbar explains it and its OK
                    // button asks for the permission. Otherwise the request goes out directly. The
                    // answer arrives in onRequestPermissionsResult.
                    case R.id.imgPhone:
                        if (PermissionUtils.hasPermissions(getActivity(),
                                PermissionUtils.CALL_PERMISSIONS)) {
                            callStudent(selectedStudent);
                        } else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {

                            final Snackbar snackbar = Snackbar.make(mTxtEmpty,
                                    R.string.permission_call_rationale,
                                    Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestCallPermission();

                                }
                            })
                                    .show();
                        } else {
                            requestCallPermission();
                        }
                        break;

                    // A tap on the row itself opens the profile with request code 200. A RESULT_OK
                    // from it makes onActivityResult reload the list.
                    default:
                        Intent profileIntent = new Intent(getActivity(), ProfileActivityNew.class);
                        profileIntent.putExtra("GalraRia.intent.extra.STUDENT_ID", student.getStudentId());
                        profileIntent.putExtra("GalraRia.intent.extra.CLASS_ID", classId);
                        profileIntent.putExtra("GalraRia.intent.extra.diary_item", student);

                        startActivityForResult(profileIntent, 200);
                        break;
                }

                // Only cases that set intent reach this launch. Their extras are attached just
                // before it starts.
                if (intent != null) {

                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    StudentListFragment.this.startActivity(intent);
                }
            }
        }
        );
        // Vertical, non-reversed list of rows.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(studentAdapter);
        // Created before the load below, because loadStudents shows it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        // A preloaded list skips the server. invalidateOptionsMenu makes onCreateOptionsMenu run
        // again with showInfoMenu false, so the info item is dropped.
        if (getArguments().containsKey("GalraRia.intent.extra.diary_item")) {
            showInfoMenu = false;
            // students now refers to the argument list, so searches and the name sort work on it.
            students = getArguments().getParcelableArrayList("GalraRia.intent.extra.diary_item");
            if (students.size() > 0) {
                studentAdapter.addAll(students);
                studentAdapter.notifyDataSetChanged();
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
            }
            getActivity().invalidateOptionsMenu();
        } else {
            loadStudents();
        }
        // Search key: keeps the students whose name contains the query as a case-insensitive
        // substring, and shows mTxtEmpty when none match. For example, the query AN matches a name
        // containing an. Returns true to consume the search action. With no students, the rows are
        // left as they are.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<Student> studentsTmp = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int i = 0; i < students.size(); i++
                        ) {
                            if (students.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                studentsTmp.add(students.get(i));
                            }
                        }

                        studentAdapter.clear();
                        if (studentsTmp.size() > 0) {
                            studentAdapter.addAll(studentsTmp);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Filters on every keystroke using the same rule as the search key, so both paths show the
        // same rows for the same text.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty query puts back the full list and hides mTxtEmpty.
                if (charSequence.length() > 0) {
                    ArrayList<Student> studentsTmp = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int j = 0; j < students.size(); j++
                        ) {
                            // Both sides are lowercased, so the typed case does not matter.
                            if (students.get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                studentsTmp.add(students.get(j));
                            }
                        }

                        studentAdapter.clear();
                        if (studentsTmp.size() > 0) {
                            studentAdapter.addAll(studentsTmp);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    studentAdapter.clear();
                    studentAdapter.addAll(students);
                    mTxtEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    /**
     * Dials directly with ACTION_CALL, which depends on the call permission checked before this is
     * reached. Colons are removed and the ends trimmed. When several numbers are separated by
     * commas, only the first is used. For example, " 98:76,12 " becomes "9876,12" and then "9876".
     */
    public void callStudent(Student student) {
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        String phoneNumber = student.getContactNumber().replace(":", "").trim();
        if (phoneNumber.contains(",")) {
            String[] phoneNumbers = phoneNumber.split(",");
            phoneNumber = phoneNumbers[0];
        }
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(phoneIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check if the only required permission has been granted
        if (requestCode == 4) {
            // callStudent runs from the snackbar callback's onShown method rather than right here, using
            // the student whose call button was tapped last.
            if (PermissionUtils.verifyPermissions(grantResults)) {

                // The permission was granted, so the pending call can now be placed.
                Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);
                                callStudent(selectedStudent);
                            }
                        }).show();

            } else {
                // On denial only this message is shown, and no call is placed.
                Snackbar.make(mTxtEmpty, "Permissions not granted. ", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar sb, int event) {
                                super.onDismissed(sb, event);

                            }
                        }).show();
            }
        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is kept from onAttach until onDetach sets it back to null.
        this.context = context;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Turns on the options menu once the activity exists, so that onCreateOptionsMenu and
        // onOptionsItemSelected are called.
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or a profile screen closed without RESULT_OK, leave
        // the list as it is.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            loadStudents();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a loading dialog that may still be open when onDestroyView runs.
        if (progressDialog != null)
            progressDialog.dismiss(context);
    }
}
