/*
 * Exercises the previous-notices list against the school server that the base class starts: a
 * teacher's class view, an admin's own notices, a parent's view, paging, the empty state, and
 * reloads after a detail or new-notice result. Each test signs in, builds the host activity
 * (NoticeTabActivity or FragmentHolderActivity) from intent extras, then calls waitForList to pump
 * the main looper until rows or the empty view appear. Rows are added to the server's tables
 * through school before the request that should see them. Tests that need a failing or late reply
 * reroute the path with failNext or holdReplies before the request goes out.
 */
package com.galraria.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.ui.FragmentHolderActivity;
import com.galraria.ui.NoticeTabActivity;
import com.galraria.ui.ViewDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

public class PreviousNoticeFragmentTest extends ServerTestCase {

    /**
     * Returns once the list is visible with at least one row or the no-record view is visible, so
     * it serves both filled and empty lists. Because && binds tighter than ||, the condition reads
     * as "list present and (shown with rows, or empty view shown)". The null check therefore
     * guards every later lookup of the list.
     */
    private RecyclerView waitForList(AppCompatActivity activity) {
        waitUntil(() -> activity.findViewById(R.id.recyclerPreviousWork) != null
                && (activity.findViewById(R.id.recyclerPreviousWork).getVisibility() == View.VISIBLE
                && ((RecyclerView) activity.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount() > 0
                || activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE));
        return activity.findViewById(R.id.recyclerPreviousWork);
    }

    /**
     * Reads the title from a laid-out child view rather than an adapter position, so it only works
     * for rows currently on screen.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.txtNoticeTitle)).getText().toString();
    }

    /** The Previous tab of a teacher's notices, opened from a period of the teacher class. */
    private NoticeTabActivity teacherPrevious(String userId, int teacherClassId) {
        // signIn replaces any earlier session, so each call starts from this user alone.
        signIn(userId);
        Intent intent = new Intent(context, NoticeTabActivity.class)
                .putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", teacherClassId)
                .putExtra("GalraRia.intent.extra.CLASS_ID", 1)
                .putExtra("GalraRia.intent.extra.DATE", true);
        NoticeTabActivity activity = Robolectric.buildActivity(NoticeTabActivity.class, intent).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Runs what selecting the tab at index 1 posted, so the Previous tab's fragment exists
        // before waitForList looks for its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** An admin's own notices: the single hidden tab. */
    private NoticeTabActivity adminNotices() {
        // The admin's intent carries only a class name, and with it the screen hides its tab bar
        // (asserted below).
        signIn("1");
        Intent intent = new Intent(context, NoticeTabActivity.class).putExtra("GalraRia.intent.extra.CLASS_NAME", "VI A");
        return Robolectric.buildActivity(NoticeTabActivity.class, intent).setup().get();
    }

    /**
     * Clones the Notices row at index 2 so each copy keeps that row's other fields. Each copy then
     * gets a fresh id, the given creator and a title from "Notice 0" to "Notice count-1". With
     * count 25, the table gains 25 rows.
     */
    private void addNotices(String createdById, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject notice = school.table("Notices").get(2).getAsJsonObject().deepCopy();
            notice.addProperty("NoticeId", school.nextId("Notices", "NoticeId"));
            notice.addProperty("CreatedById", createdById);
            notice.addProperty("Title", "Notice " + i);
            school.table("Notices").add(notice);
        }
    }

    @Test
    public void aTeacherSeesTheNoticesOfTheClass() {
        RecyclerView list = waitForList(teacherPrevious("11", 1));
        assertEquals(1, list.getAdapter().getItemCount()); // the student notice does not reach the class
        assertEquals("Parents meeting", title(list, 0));
    }

    @Test
    public void anAdminSeesTheirOwnNotices() {
        NoticeTabActivity activity = adminNotices();
        RecyclerView list = waitForList(activity);
        // The admin's single tab means the tab layout is GONE rather than merely unselected.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Winter break", title(list, 0));
    }

    @Test
    public void aParentsListHoldsTheNoticesThatReachTheirChild() {
        signIn("1");
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra("GalraRia.intent.extra.frag_tag", "PreviousNoticeFragment")
                .putExtra("GalraRia.intent.extra.PARENT_ID", "21")
                .putExtra("GalraRia.intent.extra.name", "Arjun Shah");
        RecyclerView list = waitForList(Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get());
        // The three titles are checked in position order, so a change in the order the server or
        // adapter gives fails this test.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Winter break", title(list, 0));
        assertEquals("Library book due", title(list, 1));
        assertEquals("Parents meeting", title(list, 2));
    }

    @Test
    public void aParentsListStaysTheParentsAfterAChangedNotice() {
        signIn("1");
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra("GalraRia.intent.extra.frag_tag", "PreviousNoticeFragment")
                .putExtra("GalraRia.intent.extra.PARENT_ID", "21");
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        RecyclerView list = waitForList(activity);
        // Clicking the second row starts the details screen for result; that started intent is
        // then answered below.
        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();

        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_OK, new Intent());
        // The wait accepts three or more rows, but the exact assertion after it means a reload
        // that appended rows, or switched away from the parent's list, would fail.
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Library book due", title(list, 1));
    }

    @Test
    public void aReplyAfterTheListIsLeftIsDropped() {
        signIn("1");
        // The server holds its reply until the activity has gone through pause, stop and destroy.
        // releaseReplies then runs the late failure on the main thread, and the test passes as
        // long as that delivery throws nothing.
        CountDownLatch held = holdReplies("ShowMyCreatedNotices1");
        Intent intent = new Intent(context, NoticeTabActivity.class).putExtra("GalraRia.intent.extra.CLASS_NAME", "VI A");
        Robolectric.buildActivity(NoticeTabActivity.class, intent).setup().pause().stop().destroy();
        releaseReplies(held);
    }

    @Test
    public void theNextPageIsLoadedOnScrollAgainAfterAFailure() {
        // With the admin's one existing notice, the server holds 26 of them, more than the 20 that
        // the first page shows.
        addNotices("1", 25);
        RecyclerView list = waitForList(adminNotices());
        assertEquals(20, list.getAdapter().getItemCount());

        // Only the next request of this path fails; the request after it is answered normally.
        failNext("ShowMyCreatedNotices1", "Try again later.");
        // Scrolling to the last loaded row asks for the next page, and that request gets the
        // failure toast.
        list.scrollToPosition(19);
        waitUntil(() -> ShadowToast.showedToast("Try again later."));
        // Scrolling away and back makes the scroll listener fire again. This shows that the
        // failure did not leave loading stuck.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        // 26 is the first 20 plus the remaining 6 (25 added plus 1 existing).
        waitUntil(() -> list.getAdapter().getItemCount() == 26);
    }

    @Test
    public void anEmptyListShowsNoticeNotFound() {
        // Signed in as user "12" with teacher class 1, no notice matches, so waitForList returns
        // on the no-record view.
        NoticeTabActivity activity = teacherPrevious("12", 1);
        waitForList(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_no_record).getVisibility());
        assertEquals("Notice not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void aNoticeCreatedThroughThePlusItemReloadsTheList() {
        signIn("1");
        // Signed in as user "1" but naming teacher "11" and class 1, which gives one row before
        // the new notice is added.
        Intent intent = new Intent(context, NoticeTabActivity.class).putExtra("extra_activity_from", "AdminTeacherNotice")
                .putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", 1).putExtra("GalraRia.intent.extra.CLASS_ID", 1)
                .putExtra("GalraRia.intent.extra.TEACHER_ID", "11").putExtra("GalraRia.intent.extra.USer_TEACHER_ID", "11")
                .putExtra("GalraRia.intent.extra.CLASS_NAME", "VI A").putExtra("GalraRia.intent.extra.DATE", true);
        NoticeTabActivity activity = Robolectric.buildActivity(NoticeTabActivity.class, intent).setup().get();
        RecyclerView list = waitForList(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        // Clicks the menu item whose id is 2; it must start the new-notice form for result, as the
        // next assertion checks.
        shadowOf(activity).clickMenuItem(2);
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewNoticeFragment.newNoticeTag, form.intent.getStringExtra("GalraRia.intent.extra.frag_tag"));

        // The form's intent is run in its own holder, so the real save request reaches the server.
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, form.intent).setup().get();
        ((EditText) holder.findViewById(R.id.mEdtTitle)).setText("Sports day");
        ((EditText) holder.findViewById(R.id.mEdtContent)).setText("Friday.");
        holder.findViewById(R.id.btnSave).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(holder::isFinishing);
        // Forwards the holder's result code and data to the tab activity, as the system would when
        // the form finishes.
        shadowOf(activity).receiveResult(form.intent, shadowOf(holder).getResultCode(), shadowOf(holder).getResultIntent());
        waitUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // The new notice is expected at the top of the reloaded list.
        assertEquals("Sports day", title(list, 0));
    }

    @Test
    public void aChangedNoticeReloadsTheListFromItsFirstPage() {
        NoticeTabActivity activity = adminNotices();
        RecyclerView list = waitForList(activity);
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ViewDetailsActivity.class.getName(), details.intent.getComponent().getClassName());

        // The notice is added before the result arrives, so reaching two rows proves the list was
        // fetched again rather than redrawn.
        addNotices("1", 1);
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
