/*
 * Drives the notifications screen against the server behind ServerTestCase, signed in as a parent
 * or a teacher. Each test opens the screen through open, then uses waitUntil to wait for the
 * asynchronous loads to reach the RecyclerView's adapter. Row titles are read through title, which
 * first lets pending layout run. The server's Notifications table in school is seeded before the
 * screen opens and checked afterwards, so a test sees both what the screen sent and what it shows.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.utils.SessionPrefs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class NotificationActivityTest extends ServerTestCase {

    /** Signs the user in and opens the notifications from the start's list. */
    private NotificationActivity open(String userId) {
        signIn(userId);
        return Robolectric.buildActivity(NotificationActivity.class, openFromHome("Notifications")).setup().get();
    }

    /**
     * Reads the title of the row at an adapter position. findViewHolderForAdapterPosition gives
     * null for a position with no laid-out row, so an off-screen position ends here in a
     * NullPointerException.
     */
    private static String title(RecyclerView list, int position) {
        // lets a list changed since its last layout lay out its rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void showsTheUnreadOnesAndATapMarksOneReadAndOpensIt() {
        NotificationActivity activity = open("21");
        // The screen starts on the unread filter, and its action bar title names that filter.
        assertEquals("Notifications(Unread)", String.valueOf(activity.getSupportActionBar().getTitle()));
        RecyclerView list = activity.findViewById(R.id.recyclerNotification);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("New work", title(list, 0));
        assertEquals("New notice", title(list, 1));

        // Tapping the first row opens its item, which carries int ID 3 and comes from Work.
        // Marking it read is a separate request that updates the server's row Id 2, so the test
        // waits for it instead of asserting at once.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("GalraRia.intent.extra.ID", 0));
        assertEquals("Work", details.getStringExtra("GalraRia.intent.extra.CALL_FROM"));
        waitUntil(() -> school.find("Notifications", "Id", "2").get("IsRead").getAsBoolean());
    }

    @Test
    public void loadsTwentyAPageAndTheNextOnScrollAgainAfterAFailure() {
        // Adds 25 copies of row Id 1 with ids 100 to 124. With the two seeded unread rows that
        // makes 27 to list: a first page of 20 and a second page of 7.
        for (int id = 100; id < 125; id++) {
            JsonObject row = school.find("Notifications", "Id", "1").deepCopy();
            row.addProperty("Id", id);
            school.table("Notifications").add(row);
        }
        NotificationActivity activity = open("21");
        RecyclerView list = activity.findViewById(R.id.recyclerNotification);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);

        // a page that fails is asked for again on the next scroll
        failNext("RetreiveNotifications2", "Try again later.");
        // Scrolling to row 19, the last of the 20 loaded rows, asks for page two. That request
        // fails, and the server's message is shown as a toast.
        list.scrollToPosition(19);
        waitUntil(() -> ShadowToast.showedToast("Try again later."));
        // Scrolling away and back to row 19 is what retries. The count reaching 27 shows that the
        // failed page was fetched again and not skipped.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        waitUntil(() -> list.getAdapter().getItemCount() == 27);
    }

    @Test
    public void theCategoryAndTheReadStatusChooseWhatIsListed() {
        NotificationActivity activity = open("21");
        RecyclerView list = activity.findViewById(R.id.recyclerNotification);
        View noRecord = activity.findViewById(R.id.relative_no_record);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // no unread card notification
        shadowOf(activity).clickMenuItem(R.id.action_cards);
        // When nothing matches, the no-record view is shown and the adapter is empty.
        waitUntil(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // every card notification, read or not
        activity.findViewById(R.id.fab).performClick();
        // The filter dialog appears through the main looper, so the looper is idled before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing item 0 dismisses the dialog and keeps the cards category, but switches the read
        // status to all. The title and the single card row confirm both.
        shadowOf(filter.getListView()).performItemClick(0);
        assertFalse(filter.isShowing());
        assertEquals("Notifications(All)", String.valueOf(activity.getSupportActionBar().getTitle()));
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals("Warning card", title(list, 0));

        // The all menu item drops the category as well, so every notification of this user is
        // listed: 4 rows.
        shadowOf(activity).clickMenuItem(R.id.action_all);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aTeacherSeesTheirOwn() {
        // User 11 is a teacher, and only one notification is listed for them.
        NotificationActivity activity = open("11");
        RecyclerView list = activity.findViewById(R.id.recyclerNotification);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Leave application", title(list, 0));
    }

    @Test
    public void aServerThatDoesNotAnswerIsShown() {
        signIn("21");
        // Nothing normally listens on port 1 of the loopback address, so the request fails at once
        // and the screen shows its not-responding message.
        SessionPrefs.setBaseUrl(context, "http://127.0.0.1:1/");
        // Built without the start's intent, since this failure path needs no extras.
        Robolectric.buildActivity(NotificationActivity.class).setup();
        waitUntil(() -> context.getString(R.string.not_responding).equals(ShadowToast.getTextOfLatestToast()));
    }
}
