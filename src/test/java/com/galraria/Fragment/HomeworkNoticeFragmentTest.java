/*
 * Robolectric tests of the Works and Notices lists that a signed-in user 21 opens from the home
 * screen's list, run against the local school server that ServerTestCase starts and points the app
 * at. Each test seeds or trims the server's tables, opens the screen and drives the main looper
 * with waitUntil until the list, a toast or the empty view shows the expected state. They cover
 * row contents and the details intent a tap starts, paging of twenty rows, a retried page after
 * going offline or losing the server, the empty state, and replies that arrive after the screen is
 * destroyed.
 */
package com.galraria.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.ui.FragmentHolderActivity;
import com.galraria.ui.ViewDetailsActivity;
import com.galraria.utils.SessionPrefs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

public class HomeworkNoticeFragmentTest extends ServerTestCase {

    /** Signs the parent in and opens the entry of the start's list with this title. */
    private FragmentHolderActivity openFromStart(String entry) {
        // Replaces any stored session with user 21, whom the test names treat as a parent.
        signIn("21");
        // setup() runs the activity through create, start and resume, so the list asks the server
        // for its first page before the test looks at it.
        return Robolectric.buildActivity(FragmentHolderActivity.class, openFromHome(entry)).setup().get();
    }

    private static String text(RecyclerView list, int position, int id) {
        // lets a list changed since its last layout lay out its rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen after the idle above.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentSeesTheStudentsWorksAndOpensOne() {
        FragmentHolderActivity activity = openFromStart("Works");
        assertEquals("Works", String.valueOf(activity.getSupportActionBar().getTitle()));
        RecyclerView works = activity.findViewById(R.id.recyclerPreviousWork);
        // every work of class VI A; VII B's essay is not Arjun's
        waitUntil(() -> works.getAdapter().getItemCount() == 5);
        assertEquals("Decimals", text(works, 0, R.id.txt_title));
        assertEquals("Submission Date : Dec 15, 2026", text(works, 0, R.id.txt_date_submitted));

        works.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 opens work 4, so row order does not follow work ids.
        assertEquals(4, details.getIntExtra("GalraRia.intent.extra.WORK_ID", 0));
        assertEquals("Homework", details.getStringExtra("GalraRia.intent.extra.CALL_FROM"));
    }

    /** Scrolls to the top and back to the last row, as a user who tries the end of the list again. */
    private static void scrollAgain(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theWorksComeTwentyAPageAndOneThatFailedIsAskedForAgain() {
        // Twenty-five copies of work 1 with ids 100 to 124 give the student 30 works, as the final
        // wait shows: 20 on the first page, 10 on the second.
        for (int id = 100; id < 125; id++) {
            JsonObject work = school.find("Works", "WorkId", "1").deepCopy();
            work.addProperty("WorkId", id);
            school.table("Works").add(work);
        }
        FragmentHolderActivity activity = openFromStart("Works");
        RecyclerView works = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> works.getAdapter().getItemCount() == 20);

        // offline for a moment
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be put back after the offline step.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network info the connectivity check reads as offline, so the next page
        // request stops before reaching the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Scrolling away and back makes the list reach its last row again, the condition for
        // asking for the next page.
        scrollAgain(works);
        // Read right after scrollAgain without waiting, so the offline toast is posted on the main
        // thread during that idle, not after a reply.
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // then the server out of reach
        String baseUrl = SessionPrefs.getBaseUrl(context);
        // Port 1 on the loopback address normally has no listener, so the request fails with a
        // connection error rather than hanging.
        SessionPrefs.setBaseUrl(context, "http://127.0.0.1:1/");
        scrollAgain(works);
        // Waited for because this failure comes back from a background request.
        waitUntil(() -> "Server is not responding. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // Restores the test server so the third try can succeed.
        SessionPrefs.setBaseUrl(context, baseUrl);

        scrollAgain(works);
        // 30 = 20 + 10: the page that failed twice is loaded in full on the third try, not
        // skipped.
        waitUntil(() -> works.getAdapter().getItemCount() == 30);
    }

    @Test
    public void aParentSeesTheNoticesThatReachTheStudent() {
        FragmentHolderActivity activity = openFromStart("Notices");
        assertEquals("Notices", String.valueOf(activity.getSupportActionBar().getTitle()));
        RecyclerView notices = activity.findViewById(R.id.recyclerPreviousWork);
        // the school's, Arjun's own and his class's notice; not VII B's
        waitUntil(() -> notices.getAdapter().getItemCount() == 3);

        notices.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first row is notice 3, passed under the same WORK_ID extra that works use.
        assertEquals(3, details.getIntExtra("GalraRia.intent.extra.WORK_ID", 0));
        // Notices mark their source as PreviousNoticeFragment, while works in the first test send
        // "Homework".
        assertEquals("PreviousNoticeFragment", details.getStringExtra("GalraRia.intent.extra.CALL_FROM"));
    }

    @Test
    public void theNoticesComeTwentyAPage() {
        for (int id = 100; id < 125; id++) {
            // Copies of notice 3 keep whatever makes it reach the student, so all 25 new ids
            // count.
            JsonObject notice = school.find("Notices", "NoticeId", "3").deepCopy();
            notice.addProperty("NoticeId", id);
            school.table("Notices").add(notice);
        }
        FragmentHolderActivity activity = openFromStart("Notices");
        RecyclerView notices = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> notices.getAdapter().getItemCount() == 20);

        // Position 19 is the last row of the first page, which triggers the next request.
        notices.scrollToPosition(19);
        // 28 = 3 existing + 25 added: the second page brings the remaining 8.
        waitUntil(() -> notices.getAdapter().getItemCount() == 28);
    }

    @Test
    public void aStudentWithoutNoticesSeesNoticeNotFound() {
        // Removed from the highest index down so each removal leaves the lower indexes still
        // pointing at the intended entries; removing 0 first would shift the others.
        school.table("Notices").remove(2);
        school.table("Notices").remove(1);
        school.table("Notices").remove(0);
        FragmentHolderActivity activity = openFromStart("Notices");
        View noRecord = activity.findViewById(R.id.relative_no_record);
        // The no-record view turns visible only after the empty reply is handled.
        waitUntil(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals("Notice not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void aReplyAfterTheScreenIsLeftIsDropped() {
        signIn("21");
        // The server holds every GetWorks3 reply until the latch is counted down, then answers a
        // failure.
        CountDownLatch works = holdReplies("GetWorks3");
        // The screen is taken through pause, stop and destroy while its request is still held.
        Robolectric.buildActivity(FragmentHolderActivity.class, openFromHome("Works")).setup().pause().stop().destroy();
        // Lets the held failure reach the main thread and runs it; the test passes only if
        // handling it on the destroyed screen throws nothing.
        releaseReplies(works);

        // The same check for the Notices screen, with its own request path held.
        CountDownLatch notices = holdReplies("GetNotices1");
        Robolectric.buildActivity(FragmentHolderActivity.class, openFromHome("Notices")).setup().pause().stop().destroy();
        releaseReplies(notices);
    }
}
