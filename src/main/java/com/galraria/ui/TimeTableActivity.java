/*
 * Shows one teacher's weekly timetable and opens related class screens from its entries. onCreate
 * binds the views, reads the teacher id and title from the intent, and writes today into the date
 * label. If the network is available it shows the loading dialog and calls loadTimetable, which
 * fetches every entry into timetableItems and then calls showWeekDays. showWeekDays builds the
 * seven-day strip for a date's week and calls filterByDay, which fills the list with that
 * weekday's entries in start-time order. The date picker and taps on the strip both rewrite
 * mTxtDate, recompute isTodaySelected and rebuild the strip, and the entry menu reads that shared
 * state to build extras for the next screen.
 */
package com.galraria.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galraria.R;
import com.galraria.adapter.AdapterHorizontalList;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.TimetableAdapter;
import com.galraria.api.ApiClient;
import com.galraria.dialog.TeacherTimetableDialog;
import com.galraria.model.DayItem;
import com.galraria.model.DialogOption;
import com.galraria.model.TimetableEntry;
import com.galraria.ui.widget.AddMenuDialog;
import com.galraria.utils.AppUtils;
import com.galraria.utils.DateUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import core.network.NetworkUtils;
import core.ui.base.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity whose layout comes from getLayoutId; BaseActivity supplies the toolbar helpers used in
 * onCreate.
 */
public class TimeTableActivity extends BaseActivity {

    /**
     * Vertical list of the entries for the chosen weekday, fed only through filterByDay.
     */
    @BindView(R.id.real_list_view)
    RecyclerView mRecyclerView;

    /**
     * Horizontal strip of the seven days of the shown week; showWeekDays gives it a new adapter on
     * every call.
     */
    @BindView(R.id.real_list_view_Time)
    RecyclerView mRecyclerViewTime;

    /**
     * Holds the selected date as "MMM dd, yyyy" text; handlers parse it back and pass it to other
     * screens as the selected date.
     */
    @BindView(R.id.txt_date)
    TextView mTxtDate;

    /**
     * Shown when the chosen day has no entries or the server returns an empty list, hidden when
     * filterByDay finds at least one.
     */
    @BindView(R.id.txt_empty)
    TextView mTxtEmpty;

    TimetableAdapter adapter;

    /**
     * Read from the intent extras; it is sent as TeacherId only for user type 1, and it goes into
     * several extras whatever the user type. It stays 0 when the intent has no extras.
     */
    int teacherId;

    /**
     * Set once in onCreate and not refreshed afterwards, so every later comparison is against the
     * day the screen opened.
     */
    String todayString;
    /**
     * Sent as the DATE extra. After a date change it is true for today or any earlier day and
     * false for a future day, and the attendance paths force it to true for user type 1.
     */
    boolean isTodaySelected = false;
    /**
     * Keeps the last picked year, month and day so the picker reopens on that date; it starts at
     * the current moment.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Today at midnight, made by formatting and then parsing, so it can be compared with equals
     * and after against other dates parsed the same way.
     */
    Date todayDate = null;

    /**
     * Stays null until a successful response carries a non-null TimeTableData, and each load
     * replaces the whole list.
     */
    private ArrayList<TimetableEntry> timetableItems;

    /**
     * Set only in onCreate and used by loadTimetable to choose the first week to show; the picker
     * and the strip do not update it.
     */
    private Date selectedDate;

    /**
     * Shown before the request starts, and dismissed in both callbacks and again in onDestroy.
     */
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timetable;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view is used; the listener and layout setup below rely on
        // these fields being set.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }


        // Together with the LinearLayoutManager set further down, this configures the vertical
        // list before its adapter is attached.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerViewTime.setHasFixedSize(true);
        // The day strip scrolls sideways, unlike the entry list.
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Tapping the date label is the only way to reach showDatePicker.
        mTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // The intents built here are not started; only the menu button opens a screen
        adapter = new TimetableAdapter(new TimetableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TimetableEntry entry, int position) {

                Intent intent = null;
                Bundle data = new Bundle();

                switch (view.getId()) {
                    case R.id.btn_attendance:

                        intent = new Intent(TimeTableActivity.this, AttendanceActivity.class);
                        data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        data.putString("GalraRia.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        data.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        data.putString("GalraRia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        if (SessionPrefs.getUserType(TimeTableActivity.this) == 1) {
                            isTodaySelected = true;
                        }

                        data.putBoolean("GalraRia.intent.extra.DATE", isTodaySelected);

                        if (SessionPrefs.getUserType(TimeTableActivity.this) == 1) {
                            data.putBoolean("extra_activity_from", false);
                        } else {
                            data.putBoolean("extra_activity_from", true);
                        }
                        data.putString("GalraRia.intent.extra.CALL_FROM", "Dashboard");
                        return;

                    case R.id.btn_notice:

                        intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                        data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        data.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        data.putString("GalraRia.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());

                        data.putString("GalraRia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        data.putString("GalraRia.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                        break;
                    case R.id.btn_homework:

                        intent = new Intent(TimeTableActivity.this, HomeworkTabActivity.class);
                        data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        data.putString("GalraRia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        break;

                    case R.id.btn_syllabus:

                        intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                        data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        data.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        data.putInt("GalraRia.intent.extra.SUBJECT", entry.getSubjectId());
                        data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        break;
                    case R.id.img_menu:
                        showEntryOptions(entry);
                        return;

                    case R.id.img_dot:
                        switch (position) {

                            case 1:
                                intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                                data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                data.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                                data.putInt("GalraRia.intent.extra.SUBJECT", entry.getSubjectId());
                                data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                                break;

                            case 2:
                                intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                                data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                data.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                                data.putString("GalraRia.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                                data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                                data.putString("GalraRia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));

                                data.putString("GalraRia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                                data.putString("GalraRia.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                                data.putBoolean(AppUtils.IS_NOTICE, entry.isNoticeAllowed());
                                data.putString("extra_activity_from", "AdminTeacher");
                                data.putString("extra_activity_from", "AdminTeacherNotice");

                                break;

                            case 3:
                                intent = new Intent(TimeTableActivity.this, DiaryActivity.class);
                                data.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                                data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                                data.putInt("GalraRia.intent.extra.SUBJECT", entry.getSubjectId());
                                data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                return;

                            case 5: //warning
                                intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                                intent.putExtra("GalraRia.intent.extra.card_type", "W");
                                intent.putExtra("GalraRia.intent.extra.TEACHER_ID", teacherId);
                                return;
                            case 6:
                                Bundle bu = new Bundle();
                                intent = new Intent(TimeTableActivity.this, PerformanceTabActivity.class);
                                bu.putString("GalraRia.intent.extra.SUBJECT", entry.getSubjectName());
                                bu.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                                bu.putString("GalraRia.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                                bu.putString("GalraRia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                                bu.putString("extra_activity_from", "teacherPerformance");
                                return;
                            case 7: //appreciation
                                intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                                intent.putExtra("GalraRia.intent.extra.card_type", "A");
                                intent.putExtra("GalraRia.intent.extra.TEACHER_ID", teacherId);
                                return;
                            default:
                                return;
                        }
                        break;
                    default:
                        return;
                }

                data.putBoolean("GalraRia.intent.extra.DATE", isTodaySelected);
            }
        });

        // With no extras, teacherId stays 0 and this code does not change the toolbar title.
        if (getIntent().getExtras() != null) {
            teacherId = getIntent().getExtras().getInt("GalraRia.intent.extra.TEACHER_ID");

            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.name")) {
                // The name extra, when present, is added to the title as "Time Table - <name>".
                getSupportActionBar().setTitle("Time Table - "+ getIntent().getExtras().getString("GalraRia.intent.extra.name"));
            } else {
                getSupportActionBar().setTitle("Time Table");
            }
        }

        // The entry list uses its own vertical manager; the day strip got its horizontal one
        // above.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // The label and todayString use the same format, so later string comparisons between them
        // line up.
        mTxtDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));

        todayString = DateUtils.getCurrentDate("MMM dd, yyyy");
        // Parsing the formatted text drops the time of day, which keeps todayDate at midnight.
        todayDate = DateUtils.parse("MMM dd, yyyy", DateUtils.getCurrentDate("MMM dd, yyyy"));

        // The next assignment replaces this one. Both compare today with today at this point, so
        // isTodaySelected starts as true.
        isTodaySelected = todayString.equalsIgnoreCase(mTxtDate.getText().toString());

        isTodaySelected = todayDate.equals(DateUtils.parse("MMM dd, yyyy", DateUtils.getCurrentDate("MMM dd, yyyy")));

        // The label still holds today here, so the first week shown is the current one.
        selectedDate = DateUtils.parse("MMM dd, yyyy", mTxtDate.getText().toString());

        progressDialog = new LoadingDialog(this, "Please wait...");

        // Without a network the toast appears, no dialog is shown and the list stays empty until
        // the user picks a date, which only filters the list that is already in memory.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            loadTimetable();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the date picker and, for a date inside the session, moves the screen to that date's
     * week. It does not reload from the server; it filters timetableItems again.
     */
    private void showDatePicker() {

        // Removing an earlier "date_dialog" fragment in the same transaction stops two pickers
        // from stacking, and the back stack entry lets Back close the dialog.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(Calendar.YEAR, year);
                newCalendar.set(Calendar.MONTH, monthOfYear);
                newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Only the year, month and day of the shared calendar change; the time of day is
                // left over, but formatting and then parsing below drops it.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                String selectedDateString = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
                Date date = DateUtils.parse("MMM dd, yyyy", selectedDateString);

                // A date outside the session leaves the label, isTodaySelected and the strip as
                // they were, but calendar already holds that date, so the picker reopens on it.
                if (AppUtils.isDateInSession(date, TimeTableActivity.this)) {
                    mTxtDate.setText(selectedDateString);

                    isTodaySelected = todayString.equalsIgnoreCase(mTxtDate.getText().toString());

                    // Today and past dates are treated as selectable for editing
                    isTodaySelected = todayDate.equals(DateUtils.parse("MMM dd, yyyy", mTxtDate.getText().toString()))
                            || (todayDate.after(DateUtils.parse("MMM dd, yyyy", mTxtDate.getText().toString())));

                    // Rebuilds the strip for the picked date's week and filters the list to the
                    // picked weekday.
                    showWeekDays(TimeTableActivity.this, date);

                } else {
                    Toast.makeText(TimeTableActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Shown under the same tag that the lookup above searches for, so the next call can find
        // and remove it.
        datePickerDialog.show(ft, "date_dialog");
        // Styling is applied after show, once the dialog exists in the transaction.
        AppUtils.styleDatePicker(this, datePickerDialog);
    }

    /**
     * Shows the entry's own menu options. The index picks the screen: 1 attendance, 2 homework, 3
     * notice, 4 syllabus, 5 diary, 6 warning cards, 7 appreciation cards, 8 performance. Any other
     * index leaves intent null, so nothing starts.
     */
    private void showEntryOptions(final TimetableEntry entry) {
        FragmentManager fm = getSupportFragmentManager();
        TeacherTimetableDialog dialog = new TeacherTimetableDialog(this, entry.getMenuOptions(), new TeacherTimetableDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(int index) {
                Intent intent = null;
                Bundle data = new Bundle();

                switch (index) {
                    case 1:
                        intent = new Intent(TimeTableActivity.this, AttendanceActivity.class);
                        data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        data.putString("GalraRia.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        data.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        data.putString("GalraRia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        // This writes the field, not a local value, so for user type 1 the flag
                        // stays true for later menu picks until the next date change recomputes
                        // it.
                        if (SessionPrefs.getUserType(TimeTableActivity.this) == 1) {
                            isTodaySelected = true;
                        }

                        data.putBoolean("GalraRia.intent.extra.DATE", isTodaySelected);

                        // User type 1 sends false under this key; every other type sends true.
                        if (SessionPrefs.getUserType(TimeTableActivity.this) == 1) {
                            data.putBoolean("extra_activity_from", false);
                        } else {
                            data.putBoolean("extra_activity_from", true);
                        }
                        data.putString("GalraRia.intent.extra.CALL_FROM", "Dashboard");
                        break;

                    case 3:
                        intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                        data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        data.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        // The date goes out as the label text, for example "Mar 05, 2024" style,
                        // not as milliseconds.
                        data.putString("GalraRia.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        data.putString("GalraRia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));

                        data.putString("GalraRia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        data.putString("GalraRia.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));

                        data.putBoolean(AppUtils.IS_NOTICE, entry.isNoticeAllowed());
                        // A Bundle keeps only the last value put under a key, so the notice screen
                        // receives "AdminTeacherNotice".
                        data.putString("extra_activity_from", "AdminTeacher");


                        data.putString("extra_activity_from", "AdminTeacherNotice");
                        data.putBoolean("GalraRia.intent.extra.DATE", isTodaySelected);
                        data.putBoolean("GalraRia.intent.extra.DATE", isTodaySelected);
                        break;

                    case 2:
                        intent = new Intent(TimeTableActivity.this, HomeworkTabActivity.class);
                        data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        data.putString("GalraRia.intent.extra.TEACHER_ID", String.valueOf(teacherId));

                        data.putBoolean("GalraRia.intent.extra.DATE", isTodaySelected);

                        break;

                    case 5:
                        intent = new Intent(TimeTableActivity.this, DiaryActivity.class);
                        data.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        data.putInt("GalraRia.intent.extra.SUBJECT", entry.getSubjectId());
                        data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        break;

                    case 6: //warning
                        // The warning and appreciation cases put their extras directly on the
                        // intent. The bundle merged at startActivity is empty for them. is_admin
                        // is true only for user type 1.
                        intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                        intent.putExtra("GalraRia.intent.extra.TEACHER_ID", teacherId);
                        intent.putExtra("GalraRia.intent.extra.SUBID", entry.getSubjectId());
                        intent.putExtra("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        intent.putExtra("GalraRia.intent.extra.card_type", "W");
                        intent.putExtra("GalraRia.intent.extra.is_admin", SessionPrefs.getUserType(TimeTableActivity.this) == 1);
                        break;

                    case 7://appreciation
                        intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                        intent.putExtra("GalraRia.intent.extra.TEACHER_ID", teacherId);
                        intent.putExtra("GalraRia.intent.extra.SUBID", entry.getSubjectId());
                        intent.putExtra("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        intent.putExtra("GalraRia.intent.extra.card_type", "A");
                        intent.putExtra("GalraRia.intent.extra.is_admin", SessionPrefs.getUserType(TimeTableActivity.this) == 1);
                        break;

                    case 4:
                        intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                        data.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        data.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        data.putInt("GalraRia.intent.extra.SUBJECT", entry.getSubjectId());
                        // The syllabus screen gets class and subject joined with a hyphen, for
                        // example "8A-Maths".
                        data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());

                        data.putBoolean("GalraRia.intent.extra.DATE", isTodaySelected);

                        break;
                    case 8:
                        // The performance screen gets the class and subject ids as strings, while
                        // the syllabus and diary cases send them as ints.
                        intent = new Intent(TimeTableActivity.this, PerformanceTabActivity.class);
                        data.putString("GalraRia.intent.extra.SUBJECT", entry.getSubjectName());
                        data.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        data.putString("GalraRia.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                        data.putString("GalraRia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        data.putString("extra_activity_from", "teacherPerformance");
                        break;
                }

                // Guards the indexes that match no case. putExtras copies the bundle into the
                // intent before it starts.
                if (intent != null) {
                    startActivity(intent.putExtras(data));
                }


            }
        });

        // The dialog is shown with an empty tag, so it cannot be looked up by tag later.
        dialog.show(fm, "");
    }

    /**
     * Posts the timetable request and, when it succeeds, fills timetableItems and shows the week
     * of selectedDate. The request is asynchronous, so this method returns before any data
     * arrives.
     */
    private void loadTimetable() {
        JsonObject jsonObject = new JsonObject();

        // DbCon is read from the session prefs and sent with every timetable request.
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(TimeTableActivity.this));


        // User type 1 sees the timetable of the teacher passed in the intent; any other user type
        // sees the timetable of the teacher stored in the session.
        if (SessionPrefs.getUserType(this) == 1) {
            jsonObject.addProperty("TeacherId", teacherId);
        } else {
            jsonObject.addProperty("TeacherId", SessionPrefs.getTeacherId(this));
        }


        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // updated inside them directly.
        Call<JsonObject> call = ApiClient.getInstance(TimeTableActivity.this).getApiService().getTeacherTimeTable(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    // Status is compared to "Success" ignoring case; any other value shows the
                    // server's Message text.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // A JSON null TimeTableData changes nothing: the list stays as it was and
                        // the empty text is not shown.
                        if (!response.body().get("TimeTableData").isJsonNull()) {

                            JsonArray jsonArray = response.body().getAsJsonArray("TimeTableData");

                            // Lenient parsing with BooleanTypeAdapter registered for primitive
                            // boolean fields lets the server send flags that are not strict JSON
                            // booleans.
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();
                            TimetableEntry item;

                            // The old list is replaced before parsing, so entries from an earlier
                            // load do not mix with new ones.
                            timetableItems = new ArrayList<>();

                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {

                                    item = gson.fromJson( jsonArray.get(i).getAsJsonObject(), TimetableEntry.class);

                                    timetableItems.add(item);
                                }

                                // The strip and the list are built only after the whole array is
                                // parsed, because filterByDay reads timetableItems.
                                showWeekDays(TimeTableActivity.this, selectedDate);

                            } else {
                                // An empty array shows the empty text, but the day strip is not
                                // built in this case.
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(TimeTableActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(TimeTableActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // This runs after every branch above, so the dialog closes whatever the status
                // was.
                if (progressDialog != null) {
                    progressDialog.dismiss(TimeTableActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or parse failure shows a generic message and leaves any earlier
                // timetableItems in place.
                Toast.makeText(TimeTableActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(TimeTableActivity.this);
                }
            }
        });
    }

    /**
     * Builds the strip for the week that contains date, replaces the strip's adapter, and filters
     * the list to date's weekday. A tap on a day calls this again with that day.
     */
    public void showWeekDays(final Context context, Date date) {
        DayItem dayItem;

        List<DayItem> dayItems = new ArrayList<>();

        // Build the seven days of the week that contains the given date
        for (int i = 0; i <= 6; i++) {
            // Setting DAY_OF_WEEK to the locale's first day moves to the start of the same week.
            // For example, a Wednesday with Sunday as the first day becomes Sunday, and adding i
            // gives Sunday through Saturday.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, i);

            Date dayDate = calendar.getTime();
            String dayOfTheWeekStr = (String) DateFormat.format("EEE", dayDate);
            String day = (String) DateFormat.format("dd", dayDate);
            // Every item carries the selected date's day of month, so the strip can compare it
            // with each day's own "dd".
            String dayOfTheSelectedDate = (String) DateFormat.format("dd", date);

            // The stored millis keep date's time of day. A tap formats them back to the label,
            // which drops the time again.
            dayItem = new DayItem(dayOfTheWeekStr, day, dayOfTheSelectedDate, calendar.getTimeInMillis());
            dayItems.add(dayItem);
        }

        // "EEE" gives the device locale's short day name, and filterByDay matches it against the
        // first three letters of each entry's day. A match therefore depends on the server's day
        // names agreeing with that locale, for example "Monday" gives "Mon".
        String dayString = (String) DateFormat.format("EEE", date);
        filterByDay(dayString);
        AdapterHorizontalList dateAdapter = new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.OnItemClickListener() {

            @Override
            public void onItemClick(View view, DayItem item, int position) {
                // A tap on a day changes the label and the list but not selectedDate or calendar,
                // so the picker still opens on its last picked date.
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", item.timeInMillis));

                isTodaySelected = todayString.equalsIgnoreCase(mTxtDate.getText().toString());

                // Same rule as in the picker: today or any earlier day counts as selectable, a
                // future day does not.
                isTodaySelected = todayDate.equals(DateUtils.parse("MMM dd, yyyy", mTxtDate.getText().toString()))
                        || (todayDate.after(DateUtils.parse("MMM dd, yyyy", mTxtDate.getText().toString())));

                // Colors the tapped cell at once. The showWeekDays call below then replaces the
                // adapter, and the new adapter draws the strip again.
                TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
                txtDate.setTextColor(AppUtils.getColor(context, android.R.color.white));
                txtDate.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));

                // filterByDay runs here and again inside showWeekDays for the same day, which
                // gives the same result.
                filterByDay(item.dayName);

                showWeekDays(getApplicationContext() , new Date(item.timeInMillis));
            }
        });

        dateAdapter.setItems(dayItems);
        // A new adapter and a new listener are attached on every call, so no state is carried over
        // from the previous strip.
        mRecyclerViewTime.setAdapter(dateAdapter);
    }

    /**
     * Replaces the list's contents with the entries whose day matches day, sorted by start time.
     * It only filters data already in memory and makes no request.
     */
    private void filterByDay(String day) {
        ArrayList<TimetableEntry> filteredList = new ArrayList<>();

        // Clearing first means a day with no entries shows an empty list rather than the previous
        // day's entries.
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

        // Before the first successful load timetableItems is null, so only the empty text is
        // shown.
        if (timetableItems != null && timetableItems.size() > 0) {
            String subDay;

            // Keep the entries whose day starts with the given three-letter day name
            for (int i = 0; i < timetableItems.size(); i++) {
                subDay = timetableItems.get(i).getDay();
                Log.e("TimetableActivity", "" + subDay.substring(0, Math.min(subDay.length(), 3)));

                // Only up to the first three letters are compared, ignoring case. "MONDAY" matches
                // "Mon", and a day string shorter than three letters is compared whole.
                if (subDay.substring(0, Math.min(subDay.length(), 3)).equalsIgnoreCase(day)) {
                    filteredList.add(timetableItems.get(i));
                }
            }

            Collections.sort(filteredList, new Comparator<TimetableEntry>() {
                @Override
                public int compare(TimetableEntry o1, TimetableEntry o2) {

                    // Entries with a start time are ordered by getSortKey and come before those
                    // without one. Collections.sort is stable, so the latter keep their server
                    // order.
                    if (o1.getStartTime() != null && o2.getStartTime() != null) {
                        return o1.getSortKey().compareTo(o2.getSortKey());
                    }
                    return Boolean.compare(o1.getStartTime() == null, o2.getStartTime() == null);
                }
            });


            adapter.addItems(filteredList);
            adapter.notifyDataSetChanged();
            // The empty text is hidden here and shown again just below if no entry matched the
            // day.
            mTxtEmpty.setVisibility(View.GONE);
        }

        // This check also covers the case where no data has loaded yet, since filteredList is then
        // still empty.
        if (filteredList.size() == 0) {
            mTxtEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss(TimeTableActivity.this);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. The item with id 1 opens AddMenuDialog with Attendance and Work
        // options, each with its own icon and color.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case 1:
                FragmentManager fragmentManager = getSupportFragmentManager();
                ArrayList<DialogOption> options = new ArrayList<>();
                options.add(new DialogOption(R.drawable.attendance, "Attendance", "#FA8072"));
                options.add(new DialogOption(R.drawable.homework, "Work", "#aa6eab"));
                AddMenuDialog filterDialog = new AddMenuDialog(TimeTableActivity.this, options);
                filterDialog.show(fragmentManager, "");
                break;
        }

        // Every case, including home after finish, still passes the item on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
