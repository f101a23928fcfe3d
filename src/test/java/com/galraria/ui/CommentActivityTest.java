/*
 * Tests the comment thread of notice or work 1: listing comments with their replies, posting,
 * deleting an own comment or reply, and refusals. Tests open CommentActivity with the extras the
 * details screen sends, then use listOf to wait until the expected number of rows exists and the
 * last one is laid out. The outcome is checked both on the bound rows and directly in the server's
 * Comments table.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class CommentActivityTest extends ServerTestCase {

    /** The comments of notice or work 1, opened as ViewDetailsActivity opens them. */
    private CommentActivity open(String callFrom, boolean isAdmin, String teacherId) {
        // WORK_ID is always 1; callPath, admin flag and teacher id vary by test.
        Intent intent = new Intent(context, CommentActivity.class)
                .putExtra("GalraRia.intent.extra.CALL_FROM", callFrom)
                .putExtra("GalraRia.intent.extra.WORK_ID", 1)
                .putExtra("GalraRia.intent.extra.TEACHER_ID", teacherId)
                .putExtra("GalraRia.intent.extra.is_admin", isAdmin);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /** Waits for the condition, letting frames pass so that the list lays out its rows. */
    private static void waitForRows(BooleanSupplier condition) {
        // Each poll first lets 20 ms of main-looper time pass, so frames and layout run between
        // checks instead of the condition reading a stale layout.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static RecyclerView listOf(CommentActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitForRows(() -> list.getAdapter().getItemCount() == count);
        // findViewHolderForAdapterPosition gives null for positions that are not laid out.
        // Scrolling to the last row and waiting for its holder makes every row up to count - 1
        // readable through row().
        list.scrollToPosition(count - 1);
        waitForRows(() -> list.findViewHolderForAdapterPosition(count - 1) != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Fails with a NullPointerException if the position has no laid-out holder, which is why
        // callers go through listOf first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private JsonObject commentOnServer(String text) {
        // Looks up a comment by its exact text; a null result is what the delete tests treat as
        // removed.
        return school.find("Comments", "Comment", text);
    }

    private void post(CommentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.etxtAddComment)).setText(text);
        activity.findViewById(R.id.imgAddComment).performClick();
    }

    @Test
    public void listsTheCommentsOfANoticeWithTheirReplies() {
        signIn("11");
        RecyclerView list = listOf(open("Notice", false, "11"), 2);

        View first = row(list, 0);
        assertEquals("Ravi Kumar", text(first, R.id.txtName));
        assertEquals("Please bring the signed form by Friday.", text(first, R.id.txtComment));
        // The date and time are separated by two spaces, and there is no space before AM.
        assertEquals("Dec 10, 2026  09:05AM", text(first, R.id.txtDate));
        LinearLayout replies = first.findViewById(R.id.layoutReplies);
        assertEquals(2, replies.getChildCount());
        assertEquals("Vikram Shah", text(replies.getChildAt(0), R.id.txtReplyName));
        assertEquals("Signed form sent today.", text(replies.getChildAt(0), R.id.txtReplyText));
        // the parent's private comment: the teacher sees it
        assertEquals("Will the bus run that day?", text(row(list, 1), R.id.txtComment));
    }

    @Test
    public void listsTheCommentsOfAWork() {
        signIn("21");
        RecyclerView list = listOf(open("Homework", false, "12"), 1);

        assertEquals("Meena Das", text(row(list, 0), R.id.txtName));
        assertEquals("Do exercise 4 as well.", text(row(list, 0), R.id.txtComment));

        // a teacher's work opened from the previous works
        signIn("12");
        RecyclerView teachers = listOf(open("PreviousHomeworkFragment", false, "12"), 1);
        assertEquals("Do exercise 4 as well.", text(row(teachers, 0), R.id.txtComment));
    }

    @Test
    public void opensWithoutACallerNameOnTheNoticesComments() {
        signIn("11");
        Intent intent = new Intent(context, CommentActivity.class).putExtra("GalraRia.intent.extra.WORK_ID", 1);
        RecyclerView list = listOf(Robolectric.buildActivity(CommentActivity.class, intent).setup().get(), 2);
        assertEquals("Please bring the signed form by Friday.", text(row(list, 0), R.id.txtComment));
    }

    @Test
    public void postsACommentAndListsIt() {
        signIn("11");
        CommentActivity activity = open("Notice", false, "11");
        listOf(activity, 2);

        post(activity, "The meeting starts at ten.");
        RecyclerView list = listOf(activity, 3);
        assertEquals("The meeting starts at ten.", text(row(list, 2), R.id.txtComment));
        // After a successful post the input field is cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.etxtAddComment)).getText().toString());
        JsonObject posted = commentOnServer("The meeting starts at ten.");
        // The caller passed "Notice", but the record stores "notice" in lower case, and the author
        // is the signed-in user 11.
        assertEquals("notice", posted.get("CommentOn").getAsString());
        assertEquals("11", posted.get("LoggedInId").getAsString());
    }

    @Test
    public void deletesAnOwnComment() {
        signIn("11");
        RecyclerView list = listOf(open("Notice", false, "11"), 2);
        // The delete link is hidden on row 1, which is another user's comment, and shown on row 0,
        // user 11's own.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.textDeleteComment).getVisibility());

        row(list, 0).findViewById(R.id.textDeleteComment).performClick();
        confirm();
        // The list's context is the activity it was inflated in, so the cast recovers the activity
        // in order to wait for the shortened list.
        list = listOf((CommentActivity) list.getContext(), 1);
        assertEquals("Will the bus run that day?", text(row(list, 0), R.id.txtComment));
        assertNull(commentOnServer("Please bring the signed form by Friday."));
        assertEquals("Comment deleted successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesAnOwnReply() {
        signIn("11");
        RecyclerView list = listOf(open("Notice", false, "11"), 2);
        LinearLayout replies = row(list, 0).findViewById(R.id.layoutReplies);
        assertEquals(View.GONE, replies.getChildAt(0).findViewById(R.id.textDeleteCommentRep).getVisibility());

        replies.getChildAt(1).findViewById(R.id.textDeleteCommentRep).performClick();
        confirm();
        // Waits for both the server, where the comment's Replies array shrinks to one, and the
        // row, whose reply views drop to one.
        waitForRows(() -> commentOnServer("Please bring the signed form by Friday.").getAsJsonArray("Replies").size() == 1
                && ((LinearLayout) row(list, 0).findViewById(R.id.layoutReplies)).getChildCount() == 1);
        assertEquals("Signed form sent today.", text(((LinearLayout) row(list, 0).findViewById(R.id.layoutReplies)).getChildAt(0), R.id.txtReplyText));
    }

    @Test
    public void doesNotSendAnEmptyComment() {
        signIn("11");
        CommentActivity activity = open("Notice", false, "11");
        listOf(activity, 2);

        post(activity, "   ");
        assertEquals("Please enter the comment.", ShadowToast.getTextOfLatestToast());
        // The Comments table's size stays at three, so the blank comment was never sent.
        assertEquals(3, school.table("Comments").size());
    }

    @Test
    public void aFailedDeleteShowsTheServersMessageAndKeepsTheList() {
        signIn("11");
        RecyclerView list = listOf(open("Notice", false, "11"), 2);
        // Removing the comment on the server behind the list makes the delete fail, so the
        // server's message appears and the list keeps both rows.
        school.table("Comments").remove(commentOnServer("Please bring the signed form by Friday."));

        row(list, 0).findViewById(R.id.textDeleteComment).performClick();
        confirm();
        waitUntil(() -> "The comment no longer exists.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aParentsCommentIsPrivateWhenPublicIsUnchecked() {
        signIn("21");
        CommentActivity activity = open("Notice", false, "11");
        listOf(activity, 2);
        CheckBox isPublic = activity.findViewById(R.id.chkIsPublic);
        // For the parent, user 21, the public checkbox is shown.
        assertEquals(View.VISIBLE, isPublic.getVisibility());

        isPublic.setChecked(false);
        post(activity, "Only for the class teacher.");
        listOf(activity, 3);
        assertFalse(commentOnServer("Only for the class teacher.").get("IsPublic").getAsBoolean());
    }

    @Test
    public void anAdminCommentsAsTheWorksTeacher() {
        signIn("1");
        // Signed in as admin 1 but opened with teacher 12, so the new comment is stored under
        // LoggedInId 12 and is shown with that teacher's name.
        CommentActivity activity = open("work", true, "12");
        listOf(activity, 1);

        post(activity, "Approved for the class.");
        RecyclerView list = listOf(activity, 2);
        assertEquals("Meena Das", text(row(list, 1), R.id.txtName));
        assertEquals("12", commentOnServer("Approved for the class.").get("LoggedInId").getAsString());
    }
}
