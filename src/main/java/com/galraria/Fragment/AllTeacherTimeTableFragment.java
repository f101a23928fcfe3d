/*
 * Shows one class's timetable for the chosen weekday, with a horizontal strip of that week's seven
 * days above a vertical list of periods. From each period, the user can open related screens.
 * onAttach stores the context, and onCreateView reads the arguments, builds the loading dialog,
 * seeds today's date and calls setupRecyclers. setupRecyclers creates the list adapter and starts
 * both network loads. A successful timetable load stores every entry in timeTableEntries and calls
 * showWeek. showWeek builds the strip and calls filterEntriesByDay, which copies the matching
 * weekday's entries into the adapter sorted by start time. Taps on the strip, a picked date or a
 * newly selected class all go back through showWeek or fetchTimeTable. They share selectedDate,
 * isToday, classId and the loading dialog.
 */
package com.galraria.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galraria.R;
import com.galraria.adapter.AdapterHorizontalList;
import com.galraria.adapter.AdminTecherTimeTableAdapter;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.api.ApiClient;
import com.galraria.dialog.ClassSelectionDialog;
import com.galraria.dialog.ClassTimetableDialog;
import com.galraria.model.ClassInfo;
import com.galraria.model.DialogOption;
import com.galraria.model.DayItem;
import com.galraria.model.TimetableEntry;
import com.galraria.ui.AllTeacherTimeTableActivity;
import com.galraria.ui.AttendanceActivity;
import com.galraria.ui.DiaryActivity;
import com.galraria.ui.GalleryActivity;
import com.galraria.ui.HomeworkTabActivity;
import com.galraria.ui.LeaveApplicationsActivity;
import com.galraria.ui.NoticeTabActivity;
import com.galraria.ui.PerformanceTabActivity;
import com.galraria.ui.StudentWarningCardListActivity;
import com.galraria.ui.SyllabusCoveredNextScreen;
import com.galraria.ui.TeacherProfileActivity;
import com.galraria.ui.widget.AddMenuDialog;
import com.galraria.utils.AppUtils;
import com.galraria.utils.DateUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import core.network.NetworkUtils;
import core.ui.base.BaseFragment;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registered as the date picker's listener in showDatePicker, so the picker reports the chosen day
 * through onDateSet.
 */
public class AllTeacherTimeTableFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    public static String TAG = "AllTeacherTimeTableFragment";
    /**
     * Holds the last date accepted in onDateSet; until then, the time the fragment was created.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Found by id in onCreateView; recyclerTime holds the seven-day strip and recyclerPreviousWork
     * holds the selected weekday's periods.
     */
    FloatingActionButton fab;
    TextView dateText;
    TextView emptyView;
    RecyclerView recyclerTime;
    RecyclerView recyclerPreviousWork;
    /**
     * True when the shown date text equals todayText ignoring case; sent as the DATE flag to the
     * homework and notice screens.
     */
    boolean isToday = false;
    /**
     * Current date as "MMM dd, yyyy", read once in onCreateView; a date later in the same format
     * is compared against it to set isToday.
     */
    String todayText;
    private Context context;
    /**
     * Read from the arguments in onCreateView (0 when absent) and replaced when a class is picked
     * from the FAB dialog; sent as ClassId by fetchTimeTable.
     */
    private int classId;
    /**
     * Filled by fetchClasses; the FAB opens the class dialog only while this list exists and is
     * non-empty.
     */
    private ArrayList<ClassInfo> classes;
    private AdminTecherTimeTableAdapter timeTableAdapter;
    /**
     * Every period of the class for all weekdays, replaced on each successful load;
     * filterEntriesByDay reads a single weekday out of it without changing it.
     */
    private ArrayList<TimetableEntry> timeTableEntries;
    /**
     * Day the strip is built around; set to now in onCreateView and overwritten on each showWeek
     * call, so a reload after a class change keeps the last day shown.
     */
    private Date selectedDate;
    /**
     * Built in onCreateView from the attached context; shown before each network call and
     * dismissed in the callbacks or, on a timetable success, in showWeek.
     */
    private LoadingDialog loadingDialog;

    /**
     * Cleared when the arguments carry a USER_TYPE key; decides which timetable endpoint
     * fetchTimeTable calls and whether StudentId is sent.
     */
    private boolean isAdminView = true;

    /**
     * Fills the horizontal strip with the seven days of the week containing selectedDate. It
     * filters the list to that date's weekday, and keeps the date as the one a reload shows.
     * Exceptions are printed and swallowed.
     */
    private void showWeek(final Context context, Date selectedDate) {
        try {
            // Stored first, so the day is kept for the next reload even if building the strip
            // throws below.
            this.selectedDate = selectedDate;
            List<DayItem> dayItems = new ArrayList<>();

            // One item per day of the week that contains the selected date
            for (int i = 0; i <= 6; i++) {
                // A fresh Calendar per pass, so each day is counted from selectedDate and not from
                // the previous pass.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);

                final int firstDayOfWeek = calendar.getFirstDayOfWeek();
                // Moves back to the week's first day in the default locale; with Sunday first and
                // selectedDate on Wednesday the 10th, this gives Sunday the 7th, and adding i =
                // 0..6 yields the 7th through the 13th.
                calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

                calendar.add(Calendar.DAY_OF_YEAR, i);

                final Date date = calendar.getTime();

                // The short weekday name, such as "Wed", is the strip label and also the key that
                // filterEntriesByDay matches against the first three letters of each entry's day.
                String text = (String) android.text.format.DateFormat.format("EEE", date);
                String day = (String) android.text.format.DateFormat.format("dd", date);
                // selectedDay is the selected date's day of month and is the same in all seven items.
                String selectedDay = (String) android.text.format.DateFormat.format("dd", selectedDate);

                // timeInMillis is what a tap later uses to move the date text and rebuild the
                // strip around that day.
                dayItems.add(new DayItem(text, day, selectedDay, calendar.getTimeInMillis()));
            }

            // The list is filtered by the selected date's own weekday, not by any item in the
            // strip.
            String selText = (String) android.text.format.DateFormat.format("EEE", selectedDate);
            filterEntriesByDay(selText);


            // A new adapter is built on every call and replaces the old one, so each tap rebuilds
            // the whole strip.
            AdapterHorizontalList adapterHorizontalList = new AdapterHorizontalList(context, recyclerTime, new AdapterHorizontalList.OnItemClickListener() {
                @Override
                public void onItemClick(final View view, final DayItem dayItem, int position) {
                    // The date text moves to the tapped day first, so isToday is recomputed from
                    // the new text.
                    AllTeacherTimeTableFragment.this.dateText.setText(DateUtils.formatDate("MMM dd, yyyy", dayItem.timeInMillis));
                    isToday = AllTeacherTimeTableFragment.this.todayText.equalsIgnoreCase(AllTeacherTimeTableFragment.this.dateText.getText().toString());
                    // Colours the tapped cell at once; the cell is replaced a moment later when
                    // showWeek sets a new adapter.
                    final TextView textView = view.findViewById(R.id.txtDate);
                    textView.setTextColor(AppUtils.getColor(context, android.R.color.white));
                    textView.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));
                    filterEntriesByDay(dayItem.dayName);
                    // Rebuilding around the tapped date makes it selectedDate, the day a later
                    // timetable reload keeps.
                    showWeek(context, new Date(dayItem.timeInMillis));
                }
            });
            adapterHorizontalList.setItems(dayItems);
            recyclerTime.setAdapter(adapterHorizontalList);
            // Closes the dialog that fetchTimeTable left open on its success path.
            if (loadingDialog != null) {
                loadingDialog.dismiss(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the period list for one weekday: it clears the adapter, keeps entries whose day
     * name starts with selText ignoring case, sorts them by start time and shows them. When
     * nothing matches, or no timetable has loaded yet, the empty view is shown instead.
     */
    private void filterEntriesByDay(String selText) {
        try {
            final ArrayList<TimetableEntry> entries = new ArrayList<>();

            // Clears the list even when no entries are loaded, so a day switch never leaves the
            // previous day's periods on screen.
            if (timeTableAdapter != null) {
                timeTableAdapter.clearItems();
                timeTableAdapter.notifyDataSetChanged();
            }
            if (timeTableEntries != null && timeTableEntries.size() > 0) {
                // timeTableEntries is set only by fetchTimeTable's callback, which starts from
                // setupRecyclers after the adapter exists, so the adapter is not null here.
                timeTableAdapter.clearItems();
                for (int i = 0; i < timeTableEntries.size(); i++) {
                    String day = timeTableEntries.get(i).getDay();
                    // Cuts the server's day name to at most three letters: "Monday" becomes "Mon"
                    // and matches "mon" or "MON"; a shorter name such as "Mo" is kept whole, and a
                    // null day throws and is caught below.
                    final String substring = day.substring(0, Math.min(day.length(), 3));

                    if (substring.equalsIgnoreCase(selText)) {
                        entries.add(timeTableEntries.get(i));
                    }
                }
                // Order the day's periods by their start time
                Collections.sort(entries, new Comparator<TimetableEntry>() {
                    @Override
                    public int compare(TimetableEntry s1, TimetableEntry s2) {
                        try {
                            // Times look like "09:30 AM-10:15 AM"; the part before the first "-"
                            // is parsed, so "09:30 AM" sorts before "01:00 PM", which parses as
                            // 13:00.
                            final SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            final java.util.Date start1 = format.parse(s1.getTime().split("-")[0]);
                            final java.util.Date start2 = format.parse(s2.getTime().split("-")[0]);

                            return start1.compareTo(start2);
                        } catch (ParseException e) {
                        }
                        // A pair whose start cannot be parsed compares as equal; a null time
                        // throws a NullPointerException that leaves the sort and is caught at the
                        // end of the method.
                        return 0;
                    }
                });

                // Hidden before the entries are added; the check below shows it again when no
                // entry matched the weekday.
                emptyView.setVisibility(View.GONE);
                timeTableAdapter.addItems(entries);
                timeTableAdapter.notifyDataSetChanged();
            }

            if (entries.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens ClassTimetableDialog for one period, passing the period's coordinator flag. The chosen
     * option number picks the screen: most options fill intent and bundle for the shared launch at
     * the end, options 7 and 8 start their screen directly, and option 9 may stop with a toast.
     */
    private void showClassOptions(final TimetableEntry entry) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        new ClassTimetableDialog(getActivity(), entry.isCoordinator(), new ClassTimetableDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int selectedOption) {
                Intent intent = null;
                Bundle bundle = null;
                switch (selectedOption) {
                    // Syllabus screen; its DATE flag is always false and its class name is the
                    // class and subject joined by "-".
                    case 1: {
                        bundle = new Bundle();
                        intent = new Intent(AllTeacherTimeTableFragment.this.context, SyllabusCoveredNextScreen.class);
                        bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putInt("GalraRia.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        bundle.putBoolean("GalraRia.intent.extra.DATE", false);
                        break;
                    }
                    case 2: {
                        bundle = new Bundle();
                        intent = new Intent(AllTeacherTimeTableFragment.this.context, HomeworkTabActivity.class);
                        bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("GalraRia.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                        // Tells the homework screen whether the shown date is today.
                        bundle.putBoolean("GalraRia.intent.extra.DATE", isToday);
                        break;
                    }
                    case 3: {
                        bundle = new Bundle();
                        intent = new Intent(AllTeacherTimeTableFragment.this.context, NoticeTabActivity.class);
                        bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("GalraRia.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                        bundle.putString("GalraRia.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                        bundle.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        // Sends the shown date text as the notice date, in "MMM dd, yyyy" form.
                        bundle.putString("GalraRia.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        // Here extra_activity_from holds a String; the attendance option puts a
                        // boolean under the same key.
                        bundle.putString("extra_activity_from", "AdminTeacherNotice");
                        bundle.putBoolean("GalraRia.intent.extra.DATE", isToday);
                        break;
                    }
                    case 4: {
                        bundle = new Bundle();
                        intent = new Intent(AllTeacherTimeTableFragment.this.context, GalleryActivity.class);
                        bundle.putString("extra_activity_from", "GalleryAdmin");
                        // The gallery is keyed by the period's teacher, not by its class.
                        bundle.putInt("GalraRia.intent.extra.ID", entry.getTeacherId());
                        bundle.putString("extra_entity_for", "Teacher");
                        bundle.putString("GalraRia.intent.extra.name", entry.getTeacherName());
                        break;
                    }
                    case 5: {
                        bundle = new Bundle();
                        intent = new Intent(context, DiaryActivity.class);
                        bundle.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("GalraRia.intent.extra.SUBJECT", entry.getSubjectId());
                        break;
                    }
                    case 6: {
                        bundle = new Bundle();
                        intent = new Intent(AllTeacherTimeTableFragment.this.context, AttendanceActivity.class);
                        bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("GalraRia.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("GalraRia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        // Unlike the other options, this flag compares the shown date with the
                        // field calendar rather than reading isToday. The field calendar holds the
                        // last accepted date, or the moment the fragment was built.
                        String toDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
                        bundle.putBoolean("GalraRia.intent.extra.DATE", toDate.equalsIgnoreCase(AllTeacherTimeTableFragment.this.dateText.getText().toString()));
                        // extra_activity_from carries this period's coordinator flag as a boolean.
                        if (entry.isCoordinator()) {
                            bundle.putBoolean("extra_activity_from", true);
                        } else {
                            bundle.putBoolean("extra_activity_from", false);
                        }
                        // Added from the signed-in user's session, independent of the period's own
                        // coordinator flag above.
                        if (SessionPrefs.isCoordinator(AllTeacherTimeTableFragment.this.context)) {
                            bundle.putString("GalraRia.intent.extra.CALL_FROM", "coordinateClass");
                        }

                        break;
                    }
                    case 7: {

                        // Warning cards ("W") are built and passed to startActivity here, so intent stays
                        // null and the shared launch at the end is skipped. is_admin is true only
                        // for user type 1.
                        if (SessionPrefs.getUserType(getActivity()) == 1) {
                            AllTeacherTimeTableFragment.this.startActivity(
                                    new Intent(AllTeacherTimeTableFragment.this.context, StudentWarningCardListActivity.class)
                                            .putExtra("GalraRia.intent.extra.TEACHER_ID", entry.getTeacherId())
                                            .putExtra("GalraRia.intent.extra.SUBID", entry.getSubjectId())
                                            .putExtra("GalraRia.intent.extra.CLASS_ID", entry.getClassId())
                                            .putExtra("GalraRia.intent.extra.card_type", "W")
                                            .putExtra("GalraRia.intent.extra.is_admin", true));
                        } else {
                            AllTeacherTimeTableFragment.this.startActivity(
                                    new Intent(AllTeacherTimeTableFragment.this.context, StudentWarningCardListActivity.class)
                                            .putExtra("GalraRia.intent.extra.TEACHER_ID", entry.getTeacherId())
                                            .putExtra("GalraRia.intent.extra.SUBID", entry.getSubjectId())
                                            .putExtra("GalraRia.intent.extra.CLASS_ID", entry.getClassId())
                                            .putExtra("GalraRia.intent.extra.card_type", "W")
                                            .putExtra("GalraRia.intent.extra.is_admin", false));
                        }
                        break;
                    }
                    // Same launch as option 7 with card type "A" instead of "W"; intent stays
                    // null, so nothing more is started below.
                    case 8: {
                        if (SessionPrefs.getUserType(getActivity()) == 1) {
                            AllTeacherTimeTableFragment.this.startActivity(
                                    new Intent(AllTeacherTimeTableFragment.this.context, StudentWarningCardListActivity.class)
                                            .putExtra("GalraRia.intent.extra.TEACHER_ID", entry.getTeacherId())
                                            .putExtra("GalraRia.intent.extra.SUBID", entry.getSubjectId())
                                            .putExtra("GalraRia.intent.extra.CLASS_ID", entry.getClassId())
                                            .putExtra("GalraRia.intent.extra.card_type", "A").putExtra("GalraRia.intent.extra.is_admin", true));
                        } else {
                            AllTeacherTimeTableFragment.this.startActivity(
                                    new Intent(AllTeacherTimeTableFragment.this.context, StudentWarningCardListActivity.class)
                                            .putExtra("GalraRia.intent.extra.TEACHER_ID", entry.getTeacherId())
                                            .putExtra("GalraRia.intent.extra.SUBID", entry.getSubjectId())
                                            .putExtra("GalraRia.intent.extra.CLASS_ID", entry.getClassId())
                                            .putExtra("GalraRia.intent.extra.card_type", "A").putExtra("GalraRia.intent.extra.is_admin", false));
                        }
                        break;
                    }
                    case 9: {
                        // When the leave feature is disabled in the session, a toast is shown and
                        // the listener returns before any launch.
                        if (SessionPrefs.isLeaveEnabled(getActivity())) {
                            bundle = new Bundle();
                            intent = new Intent(AllTeacherTimeTableFragment.this.context, LeaveApplicationsActivity.class);
                            bundle.putInt("GalraRia.intent.extra.TEACHER_ID", entry.getTeacherId());
                        } else {
                            Toast.makeText(AllTeacherTimeTableFragment.this.getActivity(),  getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    }
                    case 10: {
                        bundle = new Bundle();
                        intent = new Intent(AllTeacherTimeTableFragment.this.context, PerformanceTabActivity.class);
                        bundle.putString("GalraRia.intent.extra.SUBJECT", entry.getSubjectName());
                        bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        // The performance screen receives the class and subject ids as Strings,
                        // whereas the other options use ints.
                        bundle.putString("GalraRia.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                        bundle.putString("GalraRia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        bundle.putString("extra_activity_from", "teacherPerformance");
                        break;
                    }
                    default:
                        break;
                }

                // Options 7, 8 and any unlisted number leave intent null, so no second screen
                // opens.
                if (intent != null) {
                    startActivity(intent.putExtras(bundle));
                }
            }
        }).show(fm, "");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // context stays null until onAttach sets it again.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the info item that onCreateOptionsMenu adds only for user type 1. The super result is returned
        // whatever the id.
        if (item.getItemId() == 1) {
            // Cast works only while the attached context is an AppCompatActivity; it is the host
            // passed to onAttach.
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<DialogOption> dialogOptions = new ArrayList<>();
            // Each option is an icon, a label shown as written, and a hex colour string.
            dialogOptions.add(new DialogOption(R.drawable.syllabus, "Syllbus", "#bcbc51"));
            dialogOptions.add(new DialogOption(R.drawable.homework, "Work", "#aa6eab"));
            new AddMenuDialog(context, dialogOptions).show(fm, "");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the strip as a horizontal list and the period list as a vertical one, with an
     * adapter whose clicks are dispatched by the clicked view's id. It then starts both network
     * loads. The adapter must exist before fetchTimeTable's callback reaches filterEntriesByDay,
     * so it is created before the loads start.
     */
    private void setupRecyclers() {
        recyclerTime.setHasFixedSize(true);
        recyclerTime.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerPreviousWork.setHasFixedSize(true);

        timeTableAdapter = new AdminTecherTimeTableAdapter(new AdminTecherTimeTableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final TimetableEntry entry, int position) {
                Bundle bundle;
                Intent intent = null;

                // Each button inside a row has its own id; a click on any other view falls through
                // to the teacher profile in default.
                switch (view.getId()) {
                    case R.id.btn_homework: {
                        bundle = new Bundle();
                        intent = new Intent(AllTeacherTimeTableFragment.this.context, HomeworkTabActivity.class);
                        bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("GalraRia.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                        bundle.putBoolean("GalraRia.intent.extra.DATE", isToday);
                        break;
                    }
                    case R.id.btn_dot: {
                        bundle = null;
                        // Under btn_dot the position argument is switched on as an option number
                        // from 1 to 8, and this numbering differs from showClassOptions: 1 notice,
                        // 2 gallery, 3 diary, 4 attendance, 5 "W" cards, 6 leave, 7 performance, 8
                        // "A" cards.
                        switch (position) {
                            case 1: {
                                bundle = new Bundle();
                                intent = new Intent(AllTeacherTimeTableFragment.this.context, NoticeTabActivity.class);
                                bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                bundle.putString("GalraRia.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                                bundle.putString("GalraRia.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                                bundle.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                                bundle.putString("GalraRia.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("extra_activity_from", "AdminTeacherNotice");
                                bundle.putBoolean("GalraRia.intent.extra.DATE", isToday);
                                break;
                            }
                            case 2: {
                                bundle = new Bundle();
                                intent = new Intent(AllTeacherTimeTableFragment.this.context, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("GalraRia.intent.extra.ID", entry.getTeacherId());
                                bundle.putString("extra_entity_for", "Teacher");
                                bundle.putString("GalraRia.intent.extra.name", entry.getTeacherName());
                                break;
                            }
                            case 3: {
                                bundle = new Bundle();
                                intent = new Intent(context, DiaryActivity.class);
                                bundle.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                                bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                bundle.putInt("GalraRia.intent.extra.SUBJECT", entry.getSubjectId());
                                break;
                            }
                            case 4: {
                                bundle = new Bundle();
                                intent = new Intent(AllTeacherTimeTableFragment.this.context, AttendanceActivity.class);
                                bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                bundle.putString("GalraRia.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("GalraRia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                                // As in showClassOptions, the DATE flag compares the shown date
                                // with the field calendar, not with isToday.
                                String toDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
                                bundle.putBoolean("GalraRia.intent.extra.DATE", toDate.equalsIgnoreCase(AllTeacherTimeTableFragment.this.dateText.getText().toString()));
                                if (entry.isCoordinator()) {
                                    bundle.putBoolean("extra_activity_from", true);
                                } else {
                                    bundle.putBoolean("extra_activity_from", false);
                                }
                                if (SessionPrefs.isCoordinator(AllTeacherTimeTableFragment.this.context)) {
                                    bundle.putString("GalraRia.intent.extra.CALL_FROM", "coordinateClass");
                                }

                                break;
                            }
                            case 5: {
                                // Unlike showClassOptions, only the teacher id and card type are
                                // sent here, with no subject, class or is_admin extras.
                                AllTeacherTimeTableFragment.this.startActivity(
                                        new Intent(AllTeacherTimeTableFragment.this.context, StudentWarningCardListActivity.class)
                                                .putExtra("GalraRia.intent.extra.TEACHER_ID", entry.getTeacherId())
                                                .putExtra("GalraRia.intent.extra.card_type", "W"));
                                break;
                            }
                            case 6: {
                                if (SessionPrefs.isLeaveEnabled(getActivity())) {
                                    bundle = new Bundle();
                                    intent = new Intent(AllTeacherTimeTableFragment.this.context, LeaveApplicationsActivity.class);
                                    bundle.putInt("GalraRia.intent.extra.TEACHER_ID", entry.getTeacherId());
                                } else {
                                    Toast.makeText(AllTeacherTimeTableFragment.this.getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            }
                            case 7: {
                                bundle = new Bundle();
                                intent = new Intent(AllTeacherTimeTableFragment.this.context, PerformanceTabActivity.class);
                                bundle.putString("GalraRia.intent.extra.SUBJECT", entry.getSubjectName());
                                bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("GalraRia.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                                bundle.putString("GalraRia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                                bundle.putString("extra_activity_from", "teacherPerformance");
                                break;
                            }
                            case 8: {
                                AllTeacherTimeTableFragment.this.startActivity(
                                        new Intent(AllTeacherTimeTableFragment.this.context, StudentWarningCardListActivity.class)
                                                .putExtra("GalraRia.intent.extra.TEACHER_ID", entry.getTeacherId())
                                                .putExtra("GalraRia.intent.extra.card_type", "A"));
                                break;
                            }
                        }
                        // Any position outside 1 to 8 leaves intent null, so nothing is launched.
                        break;
                    }
                    case R.id.btn_syllabus: {
                        bundle = new Bundle();
                        intent = new Intent(AllTeacherTimeTableFragment.this.context, SyllabusCoveredNextScreen.class);
                        bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("GalraRia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putInt("GalraRia.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putString("GalraRia.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        bundle.putBoolean("GalraRia.intent.extra.DATE", false);
                        break;
                    }
                    // Opens the option dialog and returns, skipping the shared launch below.
                    case R.id.img_category: {
                        showClassOptions(entry);
                        return;
                    }
                    default:
                        // Only user type 1 opens the teacher profile, and the teacher id is sent
                        // as a String; other user types get no reaction.
                        if (SessionPrefs.getUserType(getActivity()) == 1) {
                            AllTeacherTimeTableFragment.this.startActivity(
                                    new Intent(AllTeacherTimeTableFragment.this.getActivity(), TeacherProfileActivity.class).putExtra("GalraRia.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId())));
                        }
                        bundle = null;
                        break;

                }

                if (intent != null) {
                    startActivity(intent.putExtras(bundle));
                }

            }
        });

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerPreviousWork.setLayoutManager(layoutManager);
        recyclerPreviousWork.setAdapter(timeTableAdapter);

        // Both loads start here, each showing the loading dialog; their replies can arrive in
        // either order.
        fetchTimeTable();
        fetchClasses();
    }

    /**
     * Loads the class list that the FAB dialog offers. It posts DbCon and an Id and stores each
     * returned class in classes. Every path closes the loading dialog, and every path but success
     * shows a toast.
     */
    private void fetchClasses() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(getActivity()));
            // Only a user of type 3 who is also a coordinator sends their own user id; everyone
            // else sends -1.
            if (SessionPrefs.getUserType(getActivity()) == 3 && SessionPrefs.isCoordinator(getActivity())) {
                jsonObject.addProperty("Id", SessionPrefs.getUserId(getActivity()));
            } else {
                jsonObject.addProperty("Id", -1);
            }

            retrofit2.Call<JsonObject> call = ApiClient.getInstance(getActivity()).getApiService()
                    .getAllClasses2(jsonObject);
            // enqueue runs the call in the background, and Retrofit on Android delivers the
            // callback on the main thread, so the views can be touched inside it.
            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    // An error response from Retrofit has a null body, so a non-2xx reply reaches
                    // the outer else and toasts the HTTP message.
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                com.google.gson.JsonArray jsonArray = response.body().getAsJsonArray("Classes");
                                // Replaced only on a successful status, so a failed reload keeps
                                // the previous list for the FAB dialog.
                                classes = new ArrayList<>();
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                // Lenient parsing, with BooleanTypeAdapter registered for
                                // primitive boolean fields of ClassInfo.
                                gsonBuilder.setLenient();
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                com.google.gson.Gson gson = gsonBuilder.create();

                                // An empty array leaves classes empty, so a FAB tap does nothing.
                                if (jsonArray.size() > 0) {
                                    for (int count = 0; count < jsonArray.size(); count++) {
                                        ClassInfo classInfo = gson.fromJson(jsonArray.get(count).getAsJsonObject(), ClassInfo.class);
                                        classes.add(classInfo);
                                    }
                                }
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(AllTeacherTimeTableFragment.this.getActivity());
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(AllTeacherTimeTableFragment.this.getActivity());
                                }
                                Toast.makeText(AllTeacherTimeTableFragment.this.getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss(AllTeacherTimeTableFragment.this.getActivity());
                            }
                            Toast.makeText(AllTeacherTimeTableFragment.this.getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(AllTeacherTimeTableFragment.this.getActivity());
                        }
                        Toast.makeText(AllTeacherTimeTableFragment.this.getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(AllTeacherTimeTableFragment.this.getActivity());
                    }
                    // Called for network errors and failed conversions; shows a generic
                    // not-responding message.
                    Toast.makeText(AllTeacherTimeTableFragment.this.getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the timetable of classId and stores it in timeTableEntries. With rows, it rebuilds the
     * week and shows the list; with an empty array, it shows the empty view instead. On other
     * replies, it toasts a message and closes the dialog. The endpoint and body depend on
     * isAdminView.
     */
    private void fetchTimeTable() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown here and dismissed either by the shared call at the end of onResponse, by the
        // empty-array branch or by showWeek.
        loadingDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            jsonObject.addProperty("ClassId", classId);
            // The class-student endpoint also needs the student id from the session.
            if (!isAdminView) {
                jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(context));
            }

            retrofit2.Call<JsonObject> call;
            if (isAdminView) {
                call = ApiClient.getInstance(context).getApiService().getTeacherTimeTable(jsonObject);
            } else {
                call = ApiClient.getInstance(context).getApiService().getAllTeacherTimeTableForClassStudent(jsonObject);
            }

            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    // A reply after the screen is left (onDetach nulls context) has nothing to show.
                    if (context == null) return;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null timetable parses nothing and falls through to the
                                // shared dismissal, leaving the old entries and list untouched.
                                if (response.body().get("TimeTableData").isJsonNull()) {
                                    if (loadingDialog == null) return;
                                } else {
                                    final com.google.gson.JsonArray jsonArrayTimeTable = response.body().getAsJsonArray("TimeTableData");

                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.setLenient();
                                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    com.google.gson.Gson gson = gsonBuilder.create();
                                    // Replaced before the size check, so an empty reply clears the
                                    // stored entries too.
                                    timeTableEntries = new ArrayList<>();
                                    if (jsonArrayTimeTable.size() > 0) {
                                        for (int i = 0; i < jsonArrayTimeTable.size(); i++) {
                                            TimetableEntry timeTableEntry = gson.fromJson(jsonArrayTimeTable.get(i).getAsJsonObject(), TimetableEntry.class);
                                            timeTableEntries.add(timeTableEntry);
                                        }
                                        // This success path returns without dismissing the loading
                                        // dialog here; showWeek dismisses it once the strip is
                                        // built. The week is built around selectedDate, the day
                                        // last shown, so a class change keeps that day.
                                        showWeek(context, selectedDate);
                                        recyclerPreviousWork.setVisibility(View.VISIBLE);
                                        return;
                                    } else {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss(context);
                                        }
                                        // The list view is hidden rather than emptied; a later
                                        // filter over the now-empty entries still shows the empty
                                        // view.
                                        recyclerPreviousWork.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                }
                            } else {
                                // A non-success status shows the server's Message text and then
                                // falls through to the shared dismissal.
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                if (loadingDialog == null) return;
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            if (loadingDialog == null) return;
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        if (loadingDialog == null) return;
                    }
                    // Shared end of every path that did not return above: null data, non-success
                    // status, null body or HTTP error.
                    loadingDialog.dismiss(context);
                    return;
                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    // Same detach check as onResponse, since the toast needs a live context.
                    if (context == null) return;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(context);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views were already found by id in onCreateView, and the first loads were started
        // there.
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for the framework to call onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Bound through ButterKnife to the date text view; a tap opens the date picker.
     */
    @OnClick(R.id.date)
    void onClick() {
        showDatePicker();
    }

    @OnClick(R.id.fab)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // A tap before fetchClasses succeeds, or after it returned no classes, is ignored.
                if (classes != null && classes.size() > 0) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // The current classId is handed to the dialog along with the list;
                    // onTeacherSelected has an empty body.
                    new ClassSelectionDialog(getActivity(), classes, classId, "TimeTable", new ClassSelectionDialog.OnClassSelectedListener() {
                        @Override
                        public void onTeacherSelected(int teacherId) {

                        }

                        @Override
                        public void onClassSelected(int classId, String className) {
                            ((AllTeacherTimeTableActivity) getActivity()).getSupportActionBar().setTitle(className);
                            AllTeacherTimeTableFragment.this.classId = classId;
                            // The static field on the activity is updated as well as this
                            // fragment's own classId.
                            AllTeacherTimeTableActivity.selectedClassId = classId;
                            if (NetworkUtils.isNetworkAvailable(AllTeacherTimeTableFragment.this.context)) {
                                loadingDialog.show();
                                // The reload builds the week around selectedDate, so the day on
                                // screen stays the same for the new class.
                                fetchTimeTable();
                            } else {
                                Toast.makeText(AllTeacherTimeTableFragment.this.context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).show(fm, "");
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreateView, which uses it for the loading dialog, the session reads and the
        // first fetch.
        this.context = context;
    }

    private void showDatePicker() {
        // The picker always opens on the real current date, not on the date currently shown.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(AllTeacherTimeTableFragment.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );


        dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
        // Styled after show, once the dialog instance exists.
        AppUtils.styleDatePicker(context, dpd);
    }

    /**
     * Builds a Calendar from the picked year, month and day, keeping the current time of day. It
     * formats that date as "MMM dd, yyyy" and parses the text back to a Date for the session
     * check. An in-session date updates the field calendar, isToday, the strip and the date text;
     * an out-of-session date only shows a toast and changes nothing.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is passed directly to Calendar.MONTH, which is zero-based, so January
        // arrives as 0.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The same text becomes the shown date and the input for the session check.
        String pickedDateText = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());

        Date date = DateUtils.parse("MMM dd, yyyy", pickedDateText);
        boolean dateInBetweenSession = AppUtils.isDateInSession(date, context);

        if (dateInBetweenSession) {
            // Only an accepted date becomes the reference for the attendance date flag.
            this.calendar.set(Calendar.YEAR, year);
            this.calendar.set(Calendar.MONTH, monthOfYear);
            this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // isToday is recomputed here, before showWeek runs.
            isToday = todayText.equalsIgnoreCase(pickedDateText);
            showWeek(context, date);
            // The text is set after showWeek, so a failure inside showWeek still leaves the new
            // date shown.
            dateText.setText(pickedDateText);

        } else {
            Toast.makeText(context, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Only user type 1 gets the info item with id 1, which onOptionsItemSelected handles.
        if (SessionPrefs.getUserType(context) == 1) {
            // Group 0, item id 1 and order 1 with an empty title; onOptionsItemSelected matches on
            // this id.
            final MenuItem info = menu.add(0, 1, 1, "");
            info.setIcon(R.drawable.info);
            info.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        fab = view.findViewById(R.id.fab);
        dateText = view.findViewById(R.id.date);
        emptyView = view.findViewById(android.R.id.empty);
        recyclerTime = view.findViewById(R.id.recyclerTime);
        recyclerPreviousWork = view.findViewById(R.id.recyclerPreviousWork);

        // Needs the context stored in onAttach; the dialog is shown later by the fetch methods.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent.
            classId = bundle.getInt("GalraRia.intent.extra.CLASS_ID");

            // Only the presence of the key matters; its value is never read.
            if (bundle.containsKey("GalraRia.intent.extra.USER_TYPE")) {
                isAdminView = false;
            }

        }
        // User type 2 gets no FAB, so that user cannot change the class from this screen.
        if (SessionPrefs.getUserType(getActivity()) == 2) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
        dateText.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        todayText = DateUtils.getCurrentDate("MMM dd, yyyy");
        // Both texts come from the current date, so isToday normally starts true.
        isToday = todayText.equalsIgnoreCase(dateText.getText().toString());
        selectedDate = new Date();

        // Must run after the views and loading dialog exist, because it starts the fetches that
        // use them.
        setupRecyclers();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super while context is still set, since onDetach clears context only
        // later.
        if (loadingDialog != null) {
            loadingDialog.dismiss(context);
        }
        super.onDestroyView();
    }
}
