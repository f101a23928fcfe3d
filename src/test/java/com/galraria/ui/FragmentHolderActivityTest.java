/*
 * Tests that FragmentHolderActivity picks its fragment from the frag_tag extra and sets the action
 * bar title from the other extras. The host is also checked for an unknown tag and for back
 * handling. open merges the given extras with the tag, and assertHosts checks the fragment in the
 * content frame and the title, using the tag as the failure message. One test checks that the new
 * notice form intercepts back while its title field is non-empty, and lets the activity finish
 * once it is empty.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galraria.Fragment.AdminContactFragment;
import com.galraria.Fragment.AllTeacherTimeTableFragment;
import com.galraria.Fragment.AttendanceReportFragment;
import com.galraria.Fragment.CreateDiaryFragment;
import com.galraria.Fragment.HomeworkNoticeFragment;
import com.galraria.Fragment.NewHomeworkFragment;
import com.galraria.Fragment.NewNoticeFragment;
import com.galraria.Fragment.NewNoticeFragmentCoordinator;
import com.galraria.Fragment.NewWarningCardFragment;
import com.galraria.Fragment.PreviousHomeworkFragment;
import com.galraria.Fragment.PreviousNoticeFragment;
import com.galraria.Fragment.PreviousWarningCardFragment;
import com.galraria.Fragment.StudentAttendanceCalendarFargment;
import com.galraria.Fragment.StudentLeaveSummaryFragment;
import com.galraria.Fragment.TeacherLeaveSummaryFragment;
import com.galraria.R;
import com.galraria.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FragmentHolderActivityTest extends ServerTestCase {

    private FragmentHolderActivity open(String tag, Intent extras) {
        // The tag is put after putExtras, so it overrides any frag_tag the given extras carry.
        Intent intent = new Intent(context, FragmentHolderActivity.class).putExtras(extras)
                .putExtra("GalraRia.intent.extra.frag_tag", tag);
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    private void assertHosts(String tag, Intent extras, Class<? extends Fragment> fragment, String title) {
        FragmentHolderActivity activity = open(tag, extras);
        // The fragment is looked up in R.id.contentFrame, so a tag that adds nothing leaves this
        // null.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertNotNull(tag, shown);
        assertEquals(tag, fragment, shown.getClass());
        // String.valueOf turns a null title into "null", so a missing title fails as a message
        // mismatch rather than with an exception.
        assertEquals(tag, title, String.valueOf(activity.getSupportActionBar().getTitle()));
    }

    @Test
    public void hostsTheFragmentOfEachTagWithItsTitle() {
        signIn("1");
        // Student extras shared by three tags; the name is what the titles append, as in "Homework
        // - Arjun Shah".
        Intent student = new Intent().putExtra("GalraRia.intent.extra.STUDENT_ID", 101)
                .putExtra("GalraRia.intent.extra.name", "Arjun Shah").putExtra("extra_activity_from", "Admin Student List");
        Intent teacherClass = new Intent().putExtra("GalraRia.intent.extra.CLASS_ID", 1)
                .putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", 1).putExtra("GalraRia.intent.extra.CLASS_NAME", "VI A");
        assertHosts(PreviousHomeworkFragment.TAG, student, PreviousHomeworkFragment.class, "Homework - Arjun Shah");
        assertHosts("AttendanceReport", student, AttendanceReportFragment.class, "Attendance - Arjun Shah");
        assertHosts("PreviousNoticeFragment", new Intent().putExtra("GalraRia.intent.extra.PARENT_ID", "21"), PreviousNoticeFragment.class, "Notice");
        assertHosts(AllTeacherTimeTableFragment.TAG, new Intent().putExtra("GalraRia.intent.extra.CLASS_ID", "1"), AllTeacherTimeTableFragment.class, "Timetable");
        // Class-based tags append the CLASS_NAME extra to their label, giving "Notice - VI A".
        assertHosts(NewNoticeFragment.newNoticeTag, teacherClass, NewNoticeFragment.class, "Notice - VI A");
        assertHosts("CreateDiaryFragment", teacherClass, CreateDiaryFragment.class, "Planner - VI A");
        // Here the tag and the hosted class differ: "AdminNoteFragment" hosts
        // AdminContactFragment.
        assertHosts("AdminNoteFragment", new Intent(), AdminContactFragment.class, "Admin Note");
        assertHosts("StudentLeaveFragment", new Intent(), StudentLeaveSummaryFragment.class, "Student Leaves");
        assertHosts("TeacherLeaveFragment", new Intent(), TeacherLeaveSummaryFragment.class, "Teacher Leaves");
        assertHosts(NewHomeworkFragment.TAG, teacherClass, NewHomeworkFragment.class, "Work - VI A");
        assertHosts(NewNoticeFragmentCoordinator.coordinatorTag, teacherClass, NewNoticeFragmentCoordinator.class, "Notice - VI A");
        // card_type "A" yields the title "Appreciation Cards".
        assertHosts(PreviousWarningCardFragment.TAG, new Intent().putExtra("GalraRia.intent.extra.card_type", "A")
                .putExtra("GalraRia.intent.extra.TEACHER_ID", "11").putExtra("GalraRia.intent.extra.CALL_FROM", "Teacher"),
                PreviousWarningCardFragment.class, "Appreciation Cards");
        assertHosts(StudentAttendanceCalendarFargment.TAG, new Intent().putExtra("GalraRia.intent.extra.STUDENT_ID", 101)
                .putExtra("GalraRia.intent.extra.name", "Attendance"), StudentAttendanceCalendarFargment.class, "Attendance");
        assertHosts(NewWarningCardFragment.TAG, new Intent(), NewWarningCardFragment.class, "Warning Cards");
        // The title here is the name extra alone, "Works", with no label prefixed.
        assertHosts(HomeworkNoticeFragment.TAG, new Intent().putExtra("GalraRia.intent.extra.STUDENT_ID", 101)
                .putExtra("GalraRia.intent.extra.CALL_FROM", "ALL").putExtra("extra_activity_from", "Homework")
                .putExtra("GalraRia.intent.extra.name", "Works"), HomeworkNoticeFragment.class, "Works");
    }

    @Test
    public void anUnknownTagLeavesTheFrameEmpty() {
        // No one is signed in, and the frame stays empty for a tag the host does not know.
        FragmentHolderActivity activity = open("NoSuchFragment", new Intent());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame));
    }

    @Test
    public void backGoesFirstToAFragmentThatTakesIt() {
        signIn("11");
        // Opens the new notice form for class 1 and fills in a title, so the form has an unsaved
        // change.
        FragmentHolderActivity activity = open(NewNoticeFragment.newNoticeTag, new Intent()
                .putExtra("GalraRia.intent.extra.CLASS_ID", 1).putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", 1));
        ((EditText) activity.findViewById(R.id.mEdtTitle)).setText("Sports day");

        // the new notice form keeps its changes and asks first
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) activity.findViewById(R.id.mEdtTitle)).setText("");
        // With the title cleared again, back is no longer intercepted and the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
