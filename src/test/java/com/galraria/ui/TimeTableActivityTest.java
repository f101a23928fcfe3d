/*
 * Drives TimeTableActivity in Robolectric against the ServerTestCase test server, in a fixed order
 * for each test: sign in as a user id, build the activity, wait until the week strip gets its
 * adapter (the timetable has loaded), then act. The helpers rows and tapDay read and click the
 * strip and the period list. openDatePicker finds the picker fragment by its tag, and pickOption
 * drives a period's options dialog and returns the intent it started. After every click the main
 * looper is idled, so posted UI work has run before the assertions read the views. The tests cover
 * a teacher's own day, an admin viewing a teacher passed in extras, an out-of-session date, a
 * failed load and the extras each period option sends.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.utils.AppUtils;
import com.galraria.utils.SessionPrefs;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class TimeTableActivityTest extends ServerTestCase {

    /**
     * Prefix for the activity's extra keys, joined as EXTRA + "TEACHER_ID" to give
     * "GalraRia.intent.extra.TEACHER_ID"; the key must match exactly, including its casing.
     */
    private static final String EXTRA = "GalraRia.intent.extra.";

    /** The texts of the list's rows, "time | class - subject". */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads the attached child views, not the adapter, so index i is the i-th laid-out row and
        // the result can hold fewer entries than getItemCount.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Joins the time and class texts with " | ", giving strings like "08:00 AM-08:45 AM |
            // VII B - Maths" that the assertions compare whole.
            rows.add(((TextView) row.findViewById(R.id.txtTime)).getText() + " | " + ((TextView) row.findViewById(R.id.txtClass)).getText());
        }
        return rows;
    }

    /** Taps the day of the week strip whose text starts with the day's name. */
    static void tapDay(RecyclerView strip, String day) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            View cell = strip.getChildAt(i);
            // Prefix match, so "Mon" clicks the first attached cell whose date text begins with
            // Mon; any later Monday in the strip is ignored.
            if (((TextView) cell.findViewById(R.id.txtDate)).getText().toString().startsWith(day)) {
                cell.performClick();
                // Runs the work the click posted, so the period list already shows the tapped day
                // when the caller reads it.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no attached cell matches, for example when the strip is empty or the day is
        // off screen.
        throw new AssertionError("no " + day + " in the strip");
    }

    private TimeTableActivity openOwnTimetable() {
        signIn("11");
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class, openFromHome("Timetable")).setup().get();
        RecyclerView strip = activity.findViewById(R.id.real_list_view_Time);
        // The strip has no cells until its adapter is set, so tapping earlier would hit the
        // AssertionError in tapDay.
        waitUntil(() -> strip.getAdapter() != null);
        // Pins the day to Monday, so the row assertions do not depend on the date the tests run.
        tapDay(strip, "Mon");
        return activity;
    }

    private DatePickerDialog openDatePicker(TimeTableActivity activity) {
        activity.findViewById(R.id.txt_date).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Gives null if no dialog was shown under the "date_dialog" tag; callers then fail on
        // their first use of the picker.
        return (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
    }

    @Test
    public void teacherSeesTheDaysPeriodsByStartTime() {
        TimeTableActivity activity = openOwnTimetable();
        RecyclerView list = activity.findViewById(R.id.real_list_view);

        assertEquals("Time Table", activity.getSupportActionBar().getTitle());
        // Two Monday periods, ordered by start time: 08:00 comes before 09:00 even though the
        // classes are VII B and VI A.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("08:00 AM-08:45 AM | VII B - Maths", rows(list).get(0));
        assertEquals("09:00 AM-09:45 AM | VI A - Maths", rows(list).get(1));
    }

    @Test
    public void adminSeesTheGivenTeachersPeriodsOfAPickedDate() {
        signIn("1");
        // The admin passes TEACHER_ID as an int (12) together with a name, and the title becomes
        // "Time Table - Meena Das".
        Intent intent = new Intent(context, TimeTableActivity.class).putExtra(EXTRA + "TEACHER_ID", 12).putExtra(EXTRA + "name", "Meena Das");
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.real_list_view);
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.real_list_view_Time)).getAdapter() != null);

        DatePickerDialog picker = openDatePicker(activity);
        // The month argument is zero-based, as in Calendar, so (2026, 11, 16) is December 16,
        // shown as "Dec 16, 2026".
        picker.getOnDateSetListener().onDateSet(picker, 2026, 11, 16); // a Wednesday
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Time Table - Meena Das", activity.getSupportActionBar().getTitle());
        assertEquals("Dec 16, 2026", ((TextView) activity.findViewById(R.id.txt_date)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("11:00 AM-11:45 AM | VII B - English", rows(list).get(0));
    }

    @Test
    public void aDateOutsideTheSessionIsRefused() {
        TimeTableActivity activity = openOwnTimetable();
        TextView date = activity.findViewById(R.id.txt_date);
        String shown = date.getText().toString();

        DatePickerDialog picker = openDatePicker(activity);
        // Month 5 is June, so this is June 1, 2027. The looper is not idled, so the toast and the
        // unchanged date and list show that the refusal happens inside onDateSet itself.
        picker.getOnDateSetListener().onDateSet(picker, 2027, 5, 1);

        assertEquals("Time table is not available for this session.", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, date.getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.real_list_view)).getAdapter().getItemCount());
    }

    @Test
    public void pickingADateBeforeTheTimetableLoadedShowsNoPeriods() {
        signIn("11");
        // Nothing listens on port 1 of the loopback address, so the load fails; the toast it
        // raises is the signal waited for below.
        SessionPrefs.setBaseUrl(context, "http://127.0.0.1:1/"); // no server there: the load fails
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class, openFromHome("Timetable")).setup().get();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        DatePickerDialog picker = openDatePicker(activity);
        picker.getOnDateSetListener().onDateSet(picker, 2026, 11, 14);

        assertEquals("Dec 14, 2026", ((TextView) activity.findViewById(R.id.txt_date)).getText().toString());
        // With no timetable loaded, any picked date still updates the date text but shows the
        // empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty).getVisibility());
    }

    /** Opens the period's options and picks the one of that text; answers the screen it started. */
    private static Intent pickOption(TimeTableActivity activity, int row, String option, List<String> offered) {
        RecyclerView list = activity.findViewById(R.id.real_list_view);
        // row is a view position among the attached rows; its menu image opens the options dialog
        // read below.
        list.getChildAt(row).findViewById(R.id.img_menu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Cleared and refilled on every call, so the caller sees only the options of the latest
        // dialog.
        offered.clear();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            offered.add(items.getAdapter().getItem(i).toString());
        }
        // option must be among the offered texts; otherwise indexOf gives -1.
        shadowOf(items).performItemClick(offered.indexOf(option));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call yields the screen
        // started by this pick and null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void periodOptionsOpenTheirScreensWithThePeriodsExtras() {
        TimeTableActivity activity = openOwnTimetable();
        List<String> offered = new ArrayList<>();

        Intent homework = pickOption(activity, 1, "Homework", offered);
        // Row 1 (VI A, Maths) offers eight options.
        assertEquals(8, offered.size());
        assertEquals(HomeworkTabActivity.class.getName(), homework.getComponent().getClassName());
        // TEACHER_CLASS_ID is read as an int while TEACHER_ID is a String "11"; each extra must be
        // read with the type it was put with.
        assertEquals(1, homework.getIntExtra(EXTRA + "TEACHER_CLASS_ID", 0));
        assertEquals("VI A", homework.getStringExtra(EXTRA + "CLASS_NAME"));
        assertEquals("11", homework.getStringExtra(EXTRA + "TEACHER_ID"));

        Intent notice = pickOption(activity, 1, "Notice", offered);
        assertEquals(NoticeTabActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("AdminTeacherNotice", notice.getStringExtra("extra_activity_from"));
        assertEquals("11", notice.getStringExtra(EXTRA + "USer_TEACHER_ID"));
        assertTrue(notice.getBooleanExtra(AppUtils.IS_NOTICE, false));

        Intent performance = pickOption(activity, 0, "Performance", offered);
        // Row 0 (VII B, Maths) offers no Notice, so the option list depends on the period.
        assertFalse(offered.contains("Notice")); // VII B's Maths allows no notices
        assertEquals(PerformanceTabActivity.class.getName(), performance.getComponent().getClassName());
        Bundle extras = performance.getExtras();
        // Performance receives CLASS_ID as the String "2", whereas the warning card below receives
        // it as the int 2.
        assertEquals("2", extras.getString(EXTRA + "CLASS_ID"));
        assertEquals("5", extras.getString(EXTRA + "SUBID"));
        assertEquals("teacherPerformance", extras.getString("extra_activity_from"));

        Intent warning = pickOption(activity, 0, "Warning card", offered);
        assertEquals(StudentWarningCardListActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals("W", warning.getStringExtra(EXTRA + "card_type"));
        assertEquals(2, warning.getIntExtra(EXTRA + "CLASS_ID", 0));
    }
}
