/*
 * Drives ViewDetailsActivity in Robolectric for a work or a notice, which reaches it in one of
 * three shapes: an id for the screen to load from the test server (byId), or the whole record
 * handed over in extras (workExtras, noticeExtras). open builds and starts the activity from such
 * a bundle. The tests check the shown fields and attachment rows, that the server records the
 * reader in SeenBy, and the delete, update and failure paths driven through the toolbar menu and
 * the Save button. The school fixture is read with find to verify server state and edited with
 * remove to set up a failure. waitUntil polls for every result that depends on the network.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.model.AttachmentModel;
import com.galraria.utils.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ViewDetailsActivityTest extends ServerTestCase {

    private ViewDetailsActivity open(Bundle extras) {
        // setup takes the activity through its start-up callbacks, so fields filled from extras
        // are shown on return; anything loaded from the server still needs waitUntil.
        return Robolectric.buildActivity(ViewDetailsActivity.class, new Intent(context, ViewDetailsActivity.class).putExtras(extras)).setup().get();
    }

    /** A work as the work lists hand it over (Geometry project, work 3 of Ravi Kumar's class). */
    private static Bundle workExtras(String callFrom, int approvalStatus) {
        // For works, APPROVAL_STATUS is an int, while noticeExtras puts the same key as a boolean;
        // an approvalStatus of 0 is what makes Save read "Update".
        Bundle extras = new Bundle();
        extras.putString("GalraRia.intent.extra.TYPE", "Assignment");
        extras.putString("GalraRia.intent.extra.DATE", "Dec 08, 2026");
        extras.putString("GalraRia.intent.extra.SELECTED_DATE", "Jan 15, 2030");
        extras.putString("GalraRia.intent.extra.DESCRIPTION", "Build a model of the solids.");
        extras.putString("GalraRia.intent.extra.SUBJECT", "Maths");
        extras.putString("GalraRia.intent.extra.TEACHER", "Ravi Kumar");
        extras.putString("GalraRia.intent.extra.CLASS_NAME", "VI A");
        extras.putInt("GalraRia.intent.extra.WORK_ID", 3);
        extras.putInt("GalraRia.intent.extra.APPROVAL_STATUS", approvalStatus);
        extras.putString("GalraRia.intent.extra.CALL_FROM", callFrom);
        // A single png attachment, so llLayoutImage gets one row, whereas the same work loaded by
        // id gets three.
        extras.putParcelableArrayList("GalraRia.intent.extra.IMAGES", new ArrayList<>(Arrays.asList(new AttachmentModel("solids_front.png", "png"))));
        extras.putBoolean("GalraRia.intent.extra.enable_comment", true);
        extras.putBoolean("GalraRia.intent.extra.is_solution", false);
        extras.putString("GalraRia.intent.extra.TEACHER_ID", "11");
        extras.putBoolean("GalraRia.intent.extra.is_admin", false);
        // With is_delete true, signing in as teacher "11" shows the delete item that
        // aTeacherDeletesAWork clicks.
        extras.putBoolean("GalraRia.intent.extra.is_delete", true);
        return extras;
    }

    /** A notice as PreviousNoticeFragment hands it over (notice 1, to class VI A). */
    private static Bundle noticeExtras(boolean approvalStatus) {
        Bundle extras = new Bundle();
        extras.putString("GalraRia.intent.extra.TYPE", "NOTICE");
        extras.putString(AppUtils.EXTRA_TITLE, "Parents meeting");
        extras.putString("GalraRia.intent.extra.DATE", "Dec 01, 2026");
        extras.putString("GalraRia.intent.extra.SELECTED_DATE", "Dec 05, 2026");
        extras.putString("GalraRia.intent.extra.DESCRIPTION", "Parents of VI A meet the class teacher on Saturday at 10.");
        extras.putString("GalraRia.intent.extra.CALL_FROM", "PreviousNoticeFragment");
        extras.putString("extra_entity_for", "Class");
        extras.putBoolean("GalraRia.intent.extra.enable_comment", true);
        extras.putBoolean("GalraRia.intent.extra.is_solution", false);
        extras.putInt("GalraRia.intent.extra.WORK_ID", 1);
        // A boolean here; true is used for the admin delete tests and false for the teacher's
        // view.
        extras.putBoolean("GalraRia.intent.extra.APPROVAL_STATUS", approvalStatus);
        return extras;
    }

    private static Bundle byId(int id, String callFrom) {
        Bundle extras = new Bundle();
        extras.putInt("GalraRia.intent.extra.ID", id);
        // A null callFrom leaves CALL_FROM out, which is how
        // aNoticeOpenedByIdShowsItsDetailsAndRecipients loads notice 2; works pass "Work".
        if (callFrom != null) {
            extras.putString("GalraRia.intent.extra.CALL_FROM", callFrom);
        }
        return extras;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the server holds the reader in the row's SeenBy. */
    private boolean seenBy(String table, String key, String id, JsonElement reader) {
        // Works hold plain id strings in SeenBy ("101") and notices hold objects with Entity and
        // Id; contains compares by JsonElement equality, so the reader must match in type and in
        // value.
        JsonObject row = school.find(table, key, id);
        return row.has("SeenBy") && row.getAsJsonArray("SeenBy").contains(reader);
    }

    private static boolean menuItemVisible(Activity activity, int id) {
        // The menu item is looked up by id on the toolbar; the tests use id 1 for delete and id 2
        // for the comment item.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    /** Taps the delete item and confirms. */
    private static void delete(Activity activity) {
        // Checked first so that a hidden delete item fails here, before the menu click.
        assertTrue(menuItemVisible(activity, 1));
        shadowOf(activity).clickMenuItem(1);
        // The positive button confirms the delete; nothing is idled here, so callers wait for the
        // outcome themselves.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aWorkOpenedByIdLoadsAndIsMarkedSeen() {
        signIn("21");
        ViewDetailsActivity activity = open(byId(3, "Work"));
        // The title arrives only after the server answers, so it serves as the signal that the
        // load finished.
        waitUntil(() -> text(activity, R.id.txtTitleDetail).equals("Geometry project"));
        assertEquals("Build a model of the solids.", text(activity, R.id.txtContent));
        assertEquals("Maths", text(activity, R.id.txtSubject));
        assertEquals("Ravi Kumar", text(activity, R.id.txtTeacher));
        assertEquals("VI A", text(activity, R.id.txtClass));
        assertEquals("Jan 15, 2030", text(activity, R.id.txtCreatedDate));
        // Loaded by id, work 3 has three attachments (png, pdf, png).
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.llLayoutImage)).getChildCount());
        // The server records "101" as the reader, not the sign-in id "21", and does so
        // asynchronously, hence the wait.
        waitUntil(() -> seenBy("Works", "WorkId", "3", new JsonPrimitive("101")));
    }

    @Test
    public void aWorkFromAPushNotificationLoadsByItsTextId() {
        signIn("21");
        // NotificationDetailActivity gets the type "Work" and the id as the text "3", and forwards
        // to the details screen; that forwarded intent is then built to show that a text id loads
        // like an int id.
        Intent push = new Intent(context, NotificationDetailActivity.class)
                .putExtra(AppUtils.NOTICE_TYPE, "Work")
                .putExtra(AppUtils.ID, "3");
        NotificationDetailActivity notification = Robolectric.buildActivity(NotificationDetailActivity.class, push).setup().get();
        Intent next = shadowOf(notification).getNextStartedActivity();
        ViewDetailsActivity activity = Robolectric.buildActivity(ViewDetailsActivity.class, next).setup().get();
        waitUntil(() -> text(activity, R.id.txtTitleDetail).equals("Geometry project"));
    }

    @Test
    public void aNoticeOpenedByIdShowsItsDetailsAndRecipients() {
        signIn("1");
        // No CALL_FROM, so id 2 is loaded as a notice, here for the admin "1".
        ViewDetailsActivity activity = open(byId(2, null));
        waitUntil(() -> text(activity, R.id.txtType).equals("NOTICE"));
        assertEquals("Please return the library book by Friday.", text(activity, R.id.edtContent));
        assertEquals("Dec 03, 2026", text(activity, R.id.textTime));
        assertEquals("Dec 03, 2026", text(activity, R.id.txtCreatedDate));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.llLayoutImage)).getChildCount());
        // The notice went to one student, listed by name in layoutSendTo.
        assertEquals("Sent to Student", text(activity, R.id.txtSendTo));
        ViewGroup recipients = activity.findViewById(R.id.layoutSendTo);
        assertEquals(1, recipients.getChildCount());
        assertEquals("Arjun Shah", ((TextView) recipients.getChildAt(0).findViewById(R.id.txt_titile)).getText().toString());
        assertFalse(menuItemVisible(activity, 2)); // IsComment false
    }

    @Test
    public void aWorkHandedOverByTheHomeworkListShowsAndIsMarkedSeen() {
        signIn("21");
        ViewDetailsActivity activity = open(workExtras("Homework", 1));
        assertEquals("Assignment", text(activity, R.id.txtType));
        assertEquals("Build a model of the solids.", text(activity, R.id.txtContent));
        // The date comes from the DATE extra, so no wait is needed; only the seen mark below
        // involves the server.
        assertEquals("Dec 08, 2026", text(activity, R.id.textTime));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSubmitHomework).getVisibility());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.llLayoutImage)).getChildCount());
        waitUntil(() -> seenBy("Works", "WorkId", "3", new JsonPrimitive("101")));
    }

    @Test
    public void aNoticeHandedOverByTheNoticeListShowsAndIsMarkedSeenForATeacher() {
        signIn("11");
        ViewDetailsActivity activity = open(noticeExtras(false));
        assertEquals("Parents meeting", text(activity, R.id.txtTitleDetail));
        assertTrue(activity.findViewById(R.id.txtTitleDetail).isShown());
        assertEquals("Dec 05, 2026", text(activity, R.id.txtCreatedDate));
        // The info block with subject, teacher and class stays hidden for a notice.
        assertEquals(View.GONE, activity.findViewById(R.id.llInfo).getVisibility());
        assertEquals("Parents of VI A meet the class teacher on Saturday at 10.", text(activity, R.id.txtContent));
        JsonObject reader = new JsonObject();
        reader.addProperty("Entity", "Teacher");
        reader.addProperty("Id", "11");
        // A teacher reading a notice is recorded as an object {Entity: "Teacher", Id: "11"}, not
        // as a bare id.
        waitUntil(() -> seenBy("Notices", "NoticeId", "1", reader));
    }

    @Test
    public void anAdminDeletesANotice() {
        signIn("1");
        ViewDetailsActivity activity = open(noticeExtras(true));
        delete(activity);
        // The delete goes through the server, so the screen finishes only after the reply; it then
        // returns RESULT_OK and sets the static isDataUpdated.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(ViewDetailsActivity.isDataUpdated);
        assertNull(school.find("Notices", "NoticeId", "1"));
    }

    @Test
    public void aTeacherDeletesAWork() {
        signIn("11");
        ViewDetailsActivity activity = open(workExtras("PreviousHomeworkFragment", 1));
        delete(activity);
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(ViewDetailsActivity.isDataUpdated);
        assertNull(school.find("Works", "WorkId", "3"));
    }

    @Test
    public void aTeacherUpdatesAWaitingWorksDescription() {
        signIn("11");
        ViewDetailsActivity activity = open(workExtras("PreviousHomeworkFragment", 0));
        // A waiting work (status 0) opened from the previous-homework list shows Save as "Update".
        assertEquals("Update", text(activity, R.id.btnSave));
        ((EditText) activity.findViewById(R.id.edtContent)).setText("Build a cube and a cone.");
        activity.findViewById(R.id.btnSave).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new text is stored on the server row of work 3.
        assertEquals("Build a cube and a cone.", school.find("Works", "WorkId", "3").get("Description").getAsString());
    }

    @Test
    public void anEmptyDescriptionIsRefusedAndTheScreenStays() {
        signIn("11");
        ViewDetailsActivity activity = open(workExtras("PreviousHomeworkFragment", 0));
        ((EditText) activity.findViewById(R.id.edtContent)).setText("");
        activity.findViewById(R.id.btnSave).performClick();
        // The refusal is shown as this toast text, while the screen stays open and the server row
        // keeps its old description.
        waitUntil(() -> "Please enter a description.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("Build a model of the solids.", school.find("Works", "WorkId", "3").get("Description").getAsString());
    }

    @Test
    public void tappingAnImageOpensTheViewerOnThatImage() {
        signIn("21");
        ViewDetailsActivity activity = open(byId(3, "Work"));
        LinearLayout attachments = activity.findViewById(R.id.llLayoutImage);
        // The three attachments arrive from the server load, so the click must wait for them.
        waitUntil(() -> attachments.getChildCount() == 3);
        // png, pdf, png: the second image is the third attachment
        ((ViewGroup) attachments.getChildAt(2)).getChildAt(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets only the image attachments, each as baseUrl + "WorkImages/GSS/" + name;
        // the pdf is skipped, so the second image is position 1.
        assertEquals(Arrays.asList(school.baseUrl() + "WorkImages/GSS/solids_front.png", school.baseUrl() + "WorkImages/GSS/solids_side.png"),
                viewer.getStringArrayListExtra("GalraRia.intent.extra.IMAGES"));
        assertEquals(1, viewer.getIntExtra(AppUtils.EXTRA_START_POSITION, -1));
    }

    @Test
    public void anAttachmentWithoutATypeIsShownButNotOpened() {
        signIn("21");
        Bundle extras = workExtras("Homework", 1);
        extras.putParcelableArrayList("GalraRia.intent.extra.IMAGES", new ArrayList<>(Arrays.asList(
                new AttachmentModel("notes.txt", null), new AttachmentModel("solids_front.png", "png"))));
        LinearLayout attachments = open(extras).findViewById(R.id.llLayoutImage);
        assertEquals(2, attachments.getChildCount());
        // An attachment with a null type still gets a row, but that row has no click listener.
        assertFalse(((ViewGroup) attachments.getChildAt(0)).getChildAt(0).hasOnClickListeners());
    }

    @Test
    public void tappingAPdfStoredAsAFullUrlDownloadsIt() {
        signIn("21");
        Bundle extras = workExtras("Homework", 1);
        // The attachment name is already a full URL.
        String url = school.baseUrl() + "WorkImages/GSS/solids_steps.pdf";
        extras.putParcelableArrayList("GalraRia.intent.extra.IMAGES", new ArrayList<>(Arrays.asList(new AttachmentModel(url, "pdf"))));
        LinearLayout attachments = open(extras).findViewById(R.id.llLayoutImage);
        ((ViewGroup) attachments.getChildAt(0)).getChildAt(0).performClick();
        waitUntil(() -> ShadowToast.showedToast("File Downloaded"));
        // The file lands under external storage at "SampleSchool/" followed by the full url
        // string, so the url's slashes become folders.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SampleSchool/" + url).isFile());
    }

    @Test
    public void aWorkThatIsNotThereShowsTheServersMessage() {
        signIn("21");
        ViewDetailsActivity activity = open(byId(99, "Work"));
        // Work 99 does not exist; the server's message is shown as a toast and the title and
        // attachments stay empty.
        waitUntil(() -> "Work not found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.txtTitleDetail).getVisibility());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.llLayoutImage)).getChildCount());
    }

    @Test
    public void aFailedDeleteShowsTheMessageAndKeepsTheScreen() {
        signIn("1");
        ViewDetailsActivity activity = open(noticeExtras(true));
        // Removing the notice from the server after the screen opened makes the delete fail with
        // "Notice not found.", so the screen, the flag and the title stay as they were.
        school.table("Notices").remove(school.find("Notices", "NoticeId", "1"));
        delete(activity);
        waitUntil(() -> "Notice not found.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(ViewDetailsActivity.isDataUpdated);
        assertEquals("Parents meeting", text(activity, R.id.txtTitleDetail));
    }
}
