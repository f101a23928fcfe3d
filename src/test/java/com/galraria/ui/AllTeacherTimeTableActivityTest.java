/*
 * Tests the class timetable both as AllTeacherTimeTableActivity opened with a class id and name,
 * and as a fragment inside FragmentHolderActivity. Each test signs in a user, waits for the day
 * strip's adapter, taps a day and reads the period list. From there a test switches class through
 * the floating button's dialog, picks dates, checks a refusal toast or inspects the intents
 * started by a period row's buttons. Rows are read from the list's attached child views, so what a
 * test checks is what is laid out on screen.
 */
package com.galraria.ui;

import static com.galraria.ui.TimeTableActivityTest.tapDay;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** AllTeacherTimeTableFragment in its two hosts (a tall screen shows every period). */
@Config(qualifiers = "h1200dp")
public class AllTeacherTimeTableActivityTest extends ServerTestCase {

    /**
     * Prefix shared by the extra keys the screens read; for example EXTRA + "CLASS_ID" gives
     * "GalraRia.intent.extra.CLASS_ID".
     */
    private static final String EXTRA = "GalraRia.intent.extra.";

    /** The texts of the list's rows, "time | subject - teacher". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Iterates attached child views rather than adapter items, so the list holds only laid-out
        // rows, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txtTime)).getText() + " | " + ((TextView) row.findViewById(R.id.txtTeacher)).getText());
        }
        return rows;
    }

    /**
     * Builds the activity with class id and name extras, then waits for the day strip's adapter,
     * because tapping before it is set would find no day. Monday is then selected, so every caller
     * starts from the same day's periods.
     */
    private AllTeacherTimeTableActivity openClass(int classId, String className) {
        Intent intent = new Intent(context, AllTeacherTimeTableActivity.class).putExtra(EXTRA + "CLASS_ID", classId).putExtra(EXTRA + "CLASS_NAME", className);
        AllTeacherTimeTableActivity activity = Robolectric.buildActivity(AllTeacherTimeTableActivity.class, intent).setup().get();
        RecyclerView strip = activity.findViewById(R.id.recyclerTime);
        waitUntil(() -> strip.getAdapter() != null);
        tapDay(strip, "Mon");
        return activity;
    }

    @Test
    public void staffSeeAClassTimetableAndSwitchClass() {
        signIn("1");
        AllTeacherTimeTableActivity activity = openClass(1, "VI A");
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("08:00 AM-08:45 AM | English - Meena Das", rows(list).get(0));
        assertEquals("09:00 AM-09:45 AM | Maths - Ravi Kumar", rows(list).get(1));
        assertEquals("10:00 AM-10:45 AM | Science - John Paul", rows(list).get(2));

        // The floating button opens the class picker, and idling lets that dialog show before it
        // is fetched as the latest dialog.
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog classes = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("VIII-C", classes.getListView().getAdapter().getItem(2));
        // Item 1 is the second class. The list is refilled after a reply, so the test waits for
        // its two rows instead of asserting at once.
        shadowOf(classes.getListView()).performItemClick(1);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("VII B", activity.getSupportActionBar().getTitle());
        // selectedClassId is read from the class itself, so the chosen class id is kept in a
        // static field rather than only in this activity instance.
        assertEquals(2, AllTeacherTimeTableActivity.selectedClassId);
        assertEquals("08:00 AM-08:45 AM | Maths - Ravi Kumar", rows(list).get(0));
        assertEquals("09:00 AM-09:45 AM | English - Meena Das", rows(list).get(1));
    }

    @Test
    public void aReplyAfterTheScreenIsLeftIsDropped() {
        signIn("1");
        // Holding the GetTeacherTimeTable replies lets the activity pass through pause, stop and
        // destroy before any reply arrives. Releasing them then delivers a reply to a destroyed
        // screen, and the test passes only if that delivery throws nothing.
        CountDownLatch held = holdReplies("GetTeacherTimeTable");
        Intent intent = new Intent(context, AllTeacherTimeTableActivity.class).putExtra(EXTRA + "CLASS_ID", 1).putExtra(EXTRA + "CLASS_NAME", "VI A");
        Robolectric.buildActivity(AllTeacherTimeTableActivity.class, intent).setup().pause().stop().destroy();
        releaseReplies(held);
    }

    @Test
    public void aPickedDateShowsItsDayAndOneOutsideTheSessionIsRefused() {
        signIn("11");
        AllTeacherTimeTableActivity activity = openClass(2, "VII B");
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        TextView date = activity.findViewById(R.id.date);

        date.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month argument of onDateSet is zero-based, so 11 is December, which matches the "Dec
        // 16, 2026" the field then shows.
        picker.getOnDateSetListener().onDateSet(picker, 2026, 11, 16); // a Wednesday
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dec 16, 2026", date.getText().toString());
        assertEquals("11:00 AM-11:45 AM | English - Meena Das", rows(list).get(0));

        // Month 2 means March, so this is March 2, 2026. The test expects that date to fall
        // outside the session, so a toast appears and the shown date stays Dec 16.
        picker.getOnDateSetListener().onDateSet(picker, 2026, 2, 2);
        assertEquals("Time table is not available for this session.", ShadowToast.getTextOfLatestToast());
        assertEquals("Dec 16, 2026", date.getText().toString());

        // VI A has no period that Wednesday: switching to it shows the empty text
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the class picker is the first class, VI A.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        TextView empty = activity.findViewById(android.R.id.empty);
        // Waits for both the empty adapter and the shown empty view, since the view can become
        // visible after the count has already dropped.
        waitUntil(() -> list.getAdapter().getItemCount() == 0 && empty.isShown());
        assertEquals("No record found.", empty.getText().toString());
    }

    @Test
    public void aParentSeesTheStudentsClassTimetable() {
        signIn("21");
        // openFromHome("Timetable") supplies the intent for that home entry. For this user that
        // intent opens the fragment host rather than AllTeacherTimeTableActivity.
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class, openFromHome("Timetable")).setup().get();
        RecyclerView strip = activity.findViewById(R.id.recyclerTime);
        waitUntil(() -> strip.getAdapter() != null);
        tapDay(strip, "Mon");

        // For this user the floating class switcher is hidden, so only the student's class can be
        // shown.
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("09:00 AM-09:45 AM | Maths - Ravi Kumar", rows(list).get(1));
    }

    @Test
    public void aParentGetsNoOtherClassTimetable() {
        signIn("21");
        // The host is given the fragment tag directly, with CLASS_ID passed as the String "2"
        // rather than an int. This asks for another class, so the only expected result is the
        // refusal toast.
        Intent intent = new Intent(context, FragmentHolderActivity.class).putExtra(EXTRA + "frag_tag", "AllTeacherTimeTableFragment").putExtra(EXTRA + "CLASS_ID", "2");
        Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup();
        waitUntil(() -> "The student is not in this class.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPeriodsButtonsOpenTheirScreens() {
        signIn("1");
        AllTeacherTimeTableActivity activity = openClass(1, "VI A");
        // Child 1 is the second Monday row, the Maths period with Ravi Kumar.
        View maths = ((RecyclerView) activity.findViewById(R.id.recyclerPreviousWork)).getChildAt(1);

        maths.findViewById(R.id.btn_homework).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // produced by the click just before it.
        Intent homework = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkTabActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("11", homework.getStringExtra(EXTRA + "TEACHER_ID"));

        maths.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherProfileActivity.class.getName(), profile.getComponent().getClassName());

        maths.findViewById(R.id.img_category).performClick();
        // Idling lets the options dialog from the category icon show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Class attendance", options.getListView().getAdapter().getItem(5)); // Ravi coordinates VI A
        shadowOf(options.getListView()).performItemClick(5);
        Intent attendance = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        // This key carries no "GalraRia.intent.extra." prefix, unlike the other extras checked
        // here.
        assertEquals(true, attendance.getExtras().getBoolean("extra_activity_from"));
        assertEquals("1", attendance.getStringExtra(EXTRA + "SUBID"));
    }
}
