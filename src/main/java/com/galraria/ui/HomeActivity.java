/*
 * Shows a sign-in form until SessionPrefs reports a session, then a list of screens for that
 * user's type. Signing in posts the user id and password through validateUser; on "Success" it
 * saves UserInfo to SessionPrefs and redraws. showState builds the screen list into two parallel
 * lists, one of titles and one of intents, and a tap starts the intent at the tapped position.
 * Because the state comes from SessionPrefs, a user who is already signed in goes straight to the
 * list.
 */
package com.galraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.galraria.Fragment.AllTeacherTimeTableFragment;
import com.galraria.Fragment.HomeworkNoticeFragment;
import com.galraria.R;
import com.galraria.api.ApiClient;
import com.galraria.utils.SessionPrefs;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import core.ui.base.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: the sign-in form, then the list of screens for the signed-in user's type.
 */
public class HomeActivity extends BaseActivity {

    private LinearLayout mLayoutSignIn;
    private EditText mEdtUserId;
    private EditText mEdtPassword;
    private ListView mListScreens;

    /**
     * titles and intents are parallel: index i of one belongs to index i of the other, and add is
     * the only place that appends to them.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        mLayoutSignIn = findViewById(R.id.layoutSignIn);
        mEdtUserId = findViewById(R.id.edtUserId);
        mEdtPassword = findViewById(R.id.edtPassword);
        mListScreens = findViewById(R.id.listScreens);
        Button btnSignIn = findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        mListScreens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position maps straight into intents because the adapter shows titles
                // in the same order.
                startActivity(intents.get(position));
            }
        });
        // Called on create as well as after sign-in, so an already signed-in user never sees the
        // form.
        showState();
    }

    private void signIn() {
        JsonObject param = new JsonObject();
        // The user id is trimmed but the password is sent exactly as typed.
        param.addProperty("UserId", mEdtUserId.getText().toString().trim());
        param.addProperty("Password", mEdtPassword.getText().toString());
        ApiClient.getInstance(this).getApiService().validateUser(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body == null) {
                    Toast.makeText(HomeActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (body.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // The user must be saved before showState, which reads the signed-in flag,
                    // name, type and ids back from SessionPrefs.
                    SessionPrefs.saveUser(HomeActivity.this, body.getAsJsonObject("UserInfo"));
                    showState();
                } else {
                    Toast.makeText(HomeActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(HomeActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showState() {
        boolean signedIn = SessionPrefs.isLoggedIn(this);
        mLayoutSignIn.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        mListScreens.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (signedIn) {
            getSupportActionBar().setTitle(SessionPrefs.getName(this));
            // Clearing both lists first keeps a second call from appending duplicates.
            titles.clear();
            intents.clear();
            addScreens(SessionPrefs.getUserType(this));
            mListScreens.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        }
    }

    /** The top-level screens for a user type (1 admin, 2 parent, 3 teacher). */
    private void addScreens(int userType) {
        // Admins get Notices, Classes and Performance, then the staff entries and the two common
        // ones: 7 or 8 screens, depending on whether a class id is stored.
        if (userType == 1) {
            add("Notices", new Intent(this, NoticeTabActivity.class).putExtra("GalraRia.intent.extra.IS_TEACHER_DASHBORAD", true)
                    .putExtra("GalraRia.intent.extra.DATE", true));
            add("Classes", new Intent(this, ClassListActivity.class).putExtra("extra_activity_from", "TimeTable"));
            add("Performance", new Intent(this, ClassListActivity.class).putExtra("extra_activity_from", "TestAdmin"));
        }
        if (userType == 3) {
            // The teacher branch parses the stored class id and teacher id with Integer.parseInt,
            // which throws NumberFormatException on an empty or non-numeric string.
            add("Notices", new Intent(this, NoticeTabActivity.class).putExtra("GalraRia.intent.extra.DATE", true)
                    .putExtra("GalraRia.intent.extra.CLASS_ID", Integer.parseInt(SessionPrefs.getClassId(this))));
            add("Timetable", new Intent(this, TimeTableActivity.class)
                    .putExtra("GalraRia.intent.extra.TEACHER_ID", Integer.parseInt(SessionPrefs.getTeacherId(this))));
            add("Classes", new Intent(this, ClassListActivity.class).putExtra("extra_activity_from", "teacher"));
            add("Performance", new Intent(this, ClassListActivity.class).putExtra("extra_activity_from", "teacherPerformance"));
        }
        // Runs for every type other than 2, so admins, teachers and any other value get the staff
        // entries.
        if (userType != 2) {
            add("Free Teachers", new Intent(this, FreeTeachersActivity.class));
            add("Search students", new Intent(this, SearchStudentActivity.class));
            // "Students of a class" is added only when a class id is stored, so the parseInt below
            // always gets a non-empty string.
            if (!SessionPrefs.getClassId(this).isEmpty()) {
                add("Students of a class", new Intent(this, FragmentHolderActivity.class)
                        .putExtra("GalraRia.intent.extra.frag_tag", "StudentListFragment")
                        .putExtra("GalraRia.intent.extra.CLASS_ID", Integer.parseInt(SessionPrefs.getClassId(this))));
            }
        }
        // A parent's list is Works, Notices, Timetable, Performance, Term results, Pay fee, then
        // Notifications and Change password: 8 entries in all.
        if (userType == 2) {
            // Parsed once and reused by the parent entries; the stored student id must be numeric.
            int studentId = Integer.parseInt(SessionPrefs.getStudentId(this));
            add("Works", new Intent(this, FragmentHolderActivity.class).putExtra("GalraRia.intent.extra.frag_tag", HomeworkNoticeFragment.TAG)
                    .putExtra("extra_activity_from", "Homework").putExtra("GalraRia.intent.extra.CALL_FROM", "ALL")
                    .putExtra("GalraRia.intent.extra.STUDENT_ID", studentId)
                    .putExtra("GalraRia.intent.extra.name", "Works"));
            add("Notices", new Intent(this, FragmentHolderActivity.class).putExtra("GalraRia.intent.extra.frag_tag", HomeworkNoticeFragment.TAG)
                    .putExtra("extra_activity_from", "Notice").putExtra("GalraRia.intent.extra.CALL_FROM", "ALL")
                    .putExtra("GalraRia.intent.extra.STUDENT_ID", studentId)
                    .putExtra("GalraRia.intent.extra.name", "Notices"));
            add("Timetable", new Intent(this, FragmentHolderActivity.class).putExtra("GalraRia.intent.extra.frag_tag", AllTeacherTimeTableFragment.TAG)
                    .putExtra("GalraRia.intent.extra.CLASS_ID", SessionPrefs.getClassId(this)));
            Intent performance = new Intent(this, PerformanceActivity.class).putExtra("extra_activity_from", "ParentPerformance")
                    .putExtra("GalraRia.intent.extra.CLASS_ID", Integer.parseInt(SessionPrefs.getClassId(this)))
                    .putExtra("GalraRia.intent.extra.STUDENT_ID", studentId);
            add("Performance", performance);
            // new Intent(performance) copies the intent, so adding TYPE "Term" to the copy leaves
            // the plain Performance entry without a TYPE extra.
            add("Term results", new Intent(performance).putExtra("GalraRia.intent.extra.TYPE", "Term"));
            add("Pay fee", new Intent(this, FeePaymentNextActivity.class));
        }
        // Every user type ends with these two entries.
        add("Notifications", new Intent(this, NotificationActivity.class));
        add("Change password", new Intent(this, ChangePasswordActivity.class));
    }

    /**
     * Appends to both lists together, which is what keeps a title and its intent at the same
     * index.
     */
    private void add(String title, Intent intent) {
        titles.add(title);
        intents.add(intent);
    }
}
