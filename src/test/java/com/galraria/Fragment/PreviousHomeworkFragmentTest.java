/*
 * Robolectric tests of the list of previous works, run against the local school server from
 * ServerTestCase. A teacher (user 11) opens it as the second tab of HomeworkTabActivity, an admin
 * (user 1) opens the same tab to approve or reject waiting works, and an admin opens a student's
 * day report in FragmentHolderActivity under PreviousHomeworkFragment.TAG. Helpers seed works,
 * bring rows on screen and tap through to the details intent. Each test waits on the main looper
 * for replies, then checks rows, started intents, toasts and the table rows the server changed.
 */
package com.galraria.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.ui.FragmentHolderActivity;
import com.galraria.ui.HomeworkTabActivity;
import com.galraria.ui.ViewDetailsActivity;
import com.galraria.utils.SessionPrefs;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class PreviousHomeworkFragmentTest extends ServerTestCase {

    /** The PREVIOUS tab of a teacher class, opened with the extras the timetable puts. */
    private HomeworkTabActivity openPrevious(int teacherClassId) {
        // The same user id goes into the TEACHER_ID extra below.
        signIn("11");
        Intent intent = new Intent(context, HomeworkTabActivity.class)
                .putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", teacherClassId)
                .putExtra("GalraRia.intent.extra.CLASS_NAME", "VI A")
                .putExtra("GalraRia.intent.extra.TEACHER_ID", "11");
        // setup() creates and resumes the screen before the tab is switched.
        HomeworkTabActivity activity = Robolectric.buildActivity(HomeworkTabActivity.class, intent).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Runs the tab switch and the work it posts, so the PREVIOUS tab is shown and its request
        // sent before the test waits for rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Gives the teacher class as many more works, copies of work 1 with new ids. */
    private void addWorks(int teacherClassId, int count) {
        // Ids always start at 100, so this must be called once per test or ids repeat; 25 works
        // get ids 100 to 124 and titles "Work 100" to "Work 124".
        for (int i = 0; i < count; i++) {
            JsonObject work = school.find("Works", "WorkId", "1").deepCopy();
            work.addProperty("WorkId", 100 + i);
            // Setting TeacherClassId moves the copy into the given class; every other field stays
            // as in work 1.
            work.addProperty("TeacherClassId", teacherClassId);
            work.addProperty("Title", "Work " + (100 + i));
            school.table("Works").add(work);
        }
    }

    /** The row at that place, brought on screen (a list changed since its last layout lays out its rows). */
    private static View row(RecyclerView list, int position) {
        // Scrolling first puts the row on screen, and the 50 ms idle lets it be laid out so the
        // lookup below is not null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void showsTheClassWorksOpensOneAndReloadsAfterAChange() {
        HomeworkTabActivity activity = openPrevious(1);
        RecyclerView works = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> works.getAdapter().getItemCount() == 3);
        // Row 2 is read before row 0, so row() scrolls the list both ways.
        assertEquals("Fractions worksheet", title(works, 2));
        assertEquals("Decimals", title(works, 0));

        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Details are started for a result, which lets the list react when they come back.
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ViewDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(6, details.intent.getIntExtra("GalraRia.intent.extra.WORK_ID", 0));
        assertEquals("PreviousHomeworkFragment", details.intent.getStringExtra("GalraRia.intent.extra.CALL_FROM"));
        // The DATE extra carries the row's date as "MMM dd, yyyy".
        assertEquals("Dec 14, 2026", details.intent.getStringExtra("GalraRia.intent.extra.DATE"));

        // the download icon opens its own row
        works.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgDownload).performClick();
        // Tapping the download icon opens work 3, the work of row 1 itself, not the row last
        // tapped.
        assertEquals(3, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("GalraRia.intent.extra.WORK_ID", 0));

        addWorks(1, 1);
        // Handing back RESULT_OK for the details intent makes the list reload from the server.
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_OK, null);
        // 4 = 3 + the work just added, which then heads the list.
        waitUntil(() -> works.getAdapter().getItemCount() == 4);
        assertEquals("Work 100", title(works, 0));
    }

    @Test
    public void loadsTwentyAPageAndAgainTheNextAfterAFailure() {
        // Class 9 has only these 25 works, so the pages hold 20 and 5.
        addWorks(9, 25);
        HomeworkTabActivity activity = openPrevious(9);
        RecyclerView works = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> works.getAdapter().getItemCount() == 20);

        // the server out of reach for a moment
        String baseUrl = SessionPrefs.getBaseUrl(context);
        SessionPrefs.setBaseUrl(context, "http://127.0.0.1:1/");
        // Position 19 ends the first page, so this asks for page two, which fails.
        works.scrollToPosition(19);
        waitUntil(() -> "Server is not responding. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        SessionPrefs.setBaseUrl(context, baseUrl);

        // Moving to the top and idling lets the later scroll to 19 count as reaching the end
        // again.
        works.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        works.scrollToPosition(19);
        // 25 = 20 + 5: the page that failed is asked for again and added.
        waitUntil(() -> works.getAdapter().getItemCount() == 25);
        // The list stays shown through the failed load.
        assertEquals(View.VISIBLE, works.getVisibility());
    }

    @Test
    public void anEmptyLaterPageKeepsTheRowsShown() {
        // Exactly 20 works fill the first page, so the second page comes back empty.
        addWorks(9, 20);
        HomeworkTabActivity activity = openPrevious(9);
        RecyclerView works = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> works.getAdapter().getItemCount() == 20);

        works.scrollToPosition(19);
        // Nothing visible changes on an empty page, so there is no condition to wait on; settle
        // just gives the reply time to arrive.
        settle();
        // The empty second page neither clears the rows nor shows the no-record view.
        assertEquals(20, works.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, works.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relative_no_record).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String time(long millis) {
        // Formats in the default time zone, the same one the event times are read back in.
        return new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).format(new Date(millis));
    }

    @Test
    public void eachRowShowsAndSavesItsOwnDates() {
        addWorks(9, 3);
        // Work 101 gets a start date without a time and an empty end date.
        school.find("Works", "WorkId", "101").addProperty("StartDate", "12/05/2026");
        school.find("Works", "WorkId", "101").addProperty("EndDate", "");
        // Work 100's dates carry a time and two spaces before it; work 102 keeps work 1's dates.
        school.find("Works", "WorkId", "100").addProperty("StartDate", "Dec 01 2026  09:00AM");
        school.find("Works", "WorkId", "100").addProperty("EndDate", "Dec 20 2030  09:00AM");
        HomeworkTabActivity activity = openPrevious(9);
        RecyclerView works = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> works.getAdapter().getItemCount() == 3);

        // work 101 has no end date: its row shows no dates, not those of work 102 above it
        assertEquals("Dec 02, 2026", text(row(works, 0), R.id.txt_date));
        // An empty end date leaves the row's date blank instead of reusing the row above.
        assertEquals("", text(row(works, 1), R.id.txt_date));
        assertEquals(View.GONE, row(works, 1).findViewById(R.id.txt_dateCreation).getVisibility());

        // work 100's dates carry a time: the calendar event gets its own days, one later
        Intent calendar = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.packageName = app.activityInfo.applicationInfo.packageName = "calendar";
        app.activityInfo.name = "calendar.EditEvent";
        // Registers an activity for that intent so it resolves in the test's package manager and
        // the tap can start it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(calendar, app);
        row(works, 2).findViewById(R.id.imgAddEvent).performClick();
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals("Work 100", event.getStringExtra(CalendarContract.Events.TITLE));
        // Start "Dec 01 2026  09:00AM" becomes an event beginning "Dec 02 2026 09:00AM", one day
        // later.
        assertEquals("Dec 02 2026 09:00AM", time(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)));
        // End "Dec 20 2030  09:00AM" becomes "Dec 21 2030 09:00AM" in the same way.
        assertEquals("Dec 21 2030 09:00AM", time(event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)));
    }

    @Test
    public void aClassWithoutWorksShowsWorkNotFound() {
        // Teacher class 5 has no works, so the first reply is empty.
        HomeworkTabActivity activity = openPrevious(5);
        View noRecord = activity.findViewById(R.id.relative_no_record);
        waitUntil(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals("Work not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    /** Taps the row of that work and answers the details intent that it starts. */
    private static Intent details(HomeworkTabActivity activity, RecyclerView works, int workId) {
        // Each tap consumes the started intent it reads, so every row is checked in turn.
        for (int i = 0; i < works.getAdapter().getItemCount(); i++) {
            // row() scrolls first, so rows below the screen can be tapped too.
            row(works, i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
            if (intent.getIntExtra("GalraRia.intent.extra.WORK_ID", 0) == workId) {
                return intent;
            }
        }
        // Reached when no row opens that work id.
        throw new AssertionError("no work " + workId);
    }

    /** Taps the button in the details of that work and hands the result back to the list. */
    private void decide(HomeworkTabActivity activity, RecyclerView works, int workId, int button, String label, int status) {
        // CALL_FROM "AdminTeacherHomeWork" is what a waiting work opens with for the admin.
        Intent intent = details(activity, works, workId);
        assertEquals("AdminTeacherHomeWork", intent.getStringExtra("GalraRia.intent.extra.CALL_FROM"));
        // The details screen is built from the same intent the list started, so it talks to the
        // same server.
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup().get();
        assertEquals(label, ((TextView) details.findViewById(button)).getText().toString());
        details.findViewById(button).performClick();
        // The details screen finishes only after the server has answered the decision.
        waitUntil(details::isFinishing);
        // The decision is read back from the server's table: 1 after approval, 2 after rejection.
        assertEquals(status, school.find("Works", "WorkId", String.valueOf(workId)).get("ApprovalStatus").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Handing the result back is what makes the list reload.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        // the list reloads: the work now opens read-only with its new status
        waitUntil(() -> details(activity, works, workId).getIntExtra("GalraRia.intent.extra.APPROVAL_STATUS", 0) == status);
    }

    @Test
    public void anAdminApprovesOneWaitingWorkAndRejectsAnother() {
        // Adds work 100 to class 1 and marks it waiting with status 0, giving the admin four rows.
        addWorks(1, 1);
        school.find("Works", "WorkId", "100").addProperty("ApprovalStatus", 0);
        // The admin signs in while the intent keeps teacher 11's class.
        signIn("1");
        Intent intent = new Intent(context, HomeworkTabActivity.class).putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", 1)
                .putExtra("GalraRia.intent.extra.CLASS_NAME", "VI A").putExtra("GalraRia.intent.extra.TEACHER_ID", "11");
        // No tab is selected here: the list of previous works is found and filled in the screen as
        // opened.
        HomeworkTabActivity activity = Robolectric.buildActivity(HomeworkTabActivity.class, intent).setup().get();
        RecyclerView works = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> works.getAdapter().getItemCount() == 4);

        // Work 3 opens for a decision, and Approve sets its status to 1.
        decide(activity, works, 3, R.id.btnSave, "Approve", 1);
        // Reject on work 100 sets its status to 2.
        decide(activity, works, 100, R.id.btnCancel, "Reject", 2);
        // Once decided, work 3 opens with CALL_FROM "PreviousHomeworkFragment", the read-only
        // source.
        assertEquals("PreviousHomeworkFragment", details(activity, works, 3).getStringExtra("GalraRia.intent.extra.CALL_FROM"));
    }

    /** An admin's day report of a student, as the admin's student list opens it. */
    private Intent dayReport(int studentId) {
        signIn("1");
        // The frag_tag extra picks PreviousHomeworkFragment, and "Admin Student List" marks the
        // admin's student list as the opener.
        return new Intent(context, FragmentHolderActivity.class)
                .putExtra("GalraRia.intent.extra.frag_tag", PreviousHomeworkFragment.TAG)
                .putExtra("GalraRia.intent.extra.STUDENT_ID", studentId)
                .putExtra("GalraRia.intent.extra.name", "Arjun Shah")
                .putExtra("extra_activity_from", "Admin Student List");
    }

    private FragmentHolderActivity openDayReport(int studentId) {
        return Robolectric.buildActivity(FragmentHolderActivity.class, dayReport(studentId)).setup().get();
    }

    @Test
    public void theDayReportListsTheStudentsPendingWorks() {
        // Student 101 is the student whose name the intent carries.
        FragmentHolderActivity activity = openDayReport(101);
        assertEquals("Homework - Arjun Shah", String.valueOf(activity.getSupportActionBar().getTitle()));
        RecyclerView works = activity.findViewById(R.id.recyclerPreviousWork);
        // Waits for the list to be both shown and filled, since either alone can come first.
        waitUntil(() -> works.getVisibility() == View.VISIBLE && works.getAdapter().getItemCount() == 3);
        // work 6 is handed in and work 1 is past its end date
        assertEquals("Plants unit test", title(works, 0));
        assertEquals("Geometry project", title(works, 1));
        assertEquals("Poem recitation", title(works, 2));

        // a change in the details reloads the day report
        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        // The title changes on the server while the details are open.
        school.find("Works", "WorkId", "2").addProperty("Title", "Plants test");
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_OK, null);
        // The reload shows the new title in the same place without adding rows.
        waitUntil(() -> works.getAdapter().getItemCount() == 3 && "Plants test".equals(title(works, 0)));
        assertEquals(View.GONE, activity.findViewById(R.id.relative_no_record).getVisibility());
    }

    @Test
    public void theDayReportOfAnUnknownStudentShowsWhy() {
        // No user 999 exists, so the server answers with an error shown as a toast.
        openDayReport(999);
        waitUntil(() -> "Student not found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReplyAfterTheScreenIsLeftIsDropped() {
        signIn("1");
        // GetPreviousWorks2 replies are held until released, then answered with a failure.
        CountDownLatch works = holdReplies("GetPreviousWorks2");
        Intent intent = new Intent(context, HomeworkTabActivity.class).putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", 1)
                .putExtra("GalraRia.intent.extra.CLASS_NAME", "VI A").putExtra("GalraRia.intent.extra.TEACHER_ID", "11");
        // The admin's tab screen is destroyed while its request is held.
        Robolectric.buildActivity(HomeworkTabActivity.class, intent).setup().pause().stop().destroy();
        // Runs the late reply on the destroyed screen; the test fails if that throws.
        releaseReplies(works);

        // The same check for the day report's DayReport2 request.
        CountDownLatch report = holdReplies("DayReport2");
        Robolectric.buildActivity(FragmentHolderActivity.class, dayReport(101)).setup().pause().stop().destroy();
        releaseReplies(report);
    }

    /** Lets replies that nothing on screen waits for arrive. */
    private static void settle() {
        // Runs the main looper for a full second in 20 ms steps whatever happens, letting replies
        // from background requests arrive and be handled.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
