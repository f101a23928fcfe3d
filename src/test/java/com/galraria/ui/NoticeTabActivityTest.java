/*
 * Exercises the notice form, opened from the home list, against the test server's Notices table.
 * Helpers sign in and open the form, idle the main looper after each click, fill fields, and
 * confirm the send dialog. They also hand results back as the image picker and the recipient
 * picker would. Tests read the last stored notice to check its title, text, creator and comment
 * flag, its recipients (a ForEntity kind with comma-joined ids) and its image paths under
 * NoticeImages. Others cover preview without storing, a refused first send, replacing a recording,
 * recreation, a reply after the form is gone, validation, no server, no network, and leaving with
 * or without unsaved text.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.galraria.R;
import com.galraria.ServerTestCase;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class NoticeTabActivityTest extends ServerTestCase {

    /** Signs in and opens the start's "Notices" entry. */
    private NoticeTabActivity openNotices(String userId) {
        signIn(userId);
        NoticeTabActivity activity = Robolectric.buildActivity(NoticeTabActivity.class, openFromHome("Notices")).setup().get();
        // Runs the main looper's pending work from setup before the test touches the form.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks and lets the main looper run, so the next (debounced) click is taken too. */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Save, then Yes in the confirmation; waits until the screen closes with the notice sent. */
    private void send(NoticeTabActivity activity) {
        // Yes is pressed on the latest dialog, which must be the androidx AlertDialog the form
        // raises on save. Because finishing is the only thing awaited, this helper suits only
        // sends the server accepts.
        click(activity.findViewById(R.id.btnSave));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(activity::isFinishing);
    }

    private JsonObject lastNotice() {
        // Takes the table's last element as the notice just sent, so the table must not be empty.
        JsonArray notices = school.table("Notices");
        return notices.get(notices.size() - 1).getAsJsonObject();
    }

    /** Hands the picked images back to the form as the image picker does; a file the test wrote stays as it is. */
    private ArrayList<File> pickImages(Activity activity, String... names) throws Exception {
        click(activity.findViewById(R.id.imgCamera));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<Image> images = new ArrayList<>();
        ArrayList<File> files = new ArrayList<>();
        for (String name : names) {
            File file = new File(context.getCacheDir(), name);
            // Only missing files are written, each as a 4 by 4 PNG at quality 100.
            if (!file.exists()) try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each Image takes its position in the list as id and is marked as selected; all of
            // them go back under the images extra with RESULT_OK.
            images.add(new Image(images.size(), name, file.getAbsolutePath(), true));
            files.add(file);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        return files;
    }

    @Test
    public void teacherCreatesANoticeForTheClassAndThePreviousTabListsIt() {
        NoticeTabActivity activity = openNotices("11");
        type(activity, R.id.mEdtTitle, "Sports day");
        type(activity, R.id.mEdtContent, "Wear the house colours on Friday.");
        // Ticking this box is what makes IsComment true in the stored notice.
        click(activity.findViewById(R.id.chkenableComment));
        send(activity);

        JsonObject notice = lastNotice();
        assertEquals("Sports day", notice.get("Title").getAsString());
        assertEquals("Wear the house colours on Friday.", notice.get("Description").getAsString());
        assertEquals("11", notice.get("CreatedById").getAsString());
        assertTrue(notice.get("IsComment").getAsBoolean());
        assertTrue(notice.get("NotifyNow").getAsBoolean());
        JsonObject entity = notice.getAsJsonArray("Entities").get(0).getAsJsonObject();
        assertEquals("Class", entity.get("ForEntity").getAsString());
        // With no recipients picked, the notice goes to the class, which is id 1 for user 11.
        assertEquals("1", entity.get("ForEntityIds").getAsString());
        // Result code 3 is what the form sets when the send succeeds.
        assertEquals(3, shadowOf(activity).getResultCode());

        // A fresh form is opened because the first one has finished; its second tab must show the
        // new notice as the first row.
        NoticeTabActivity again = openNotices("11");
        ((TabLayout) again.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The recycler is looked up again on every check, since it exists only once the tab's
        // fragment is in place.
        waitUntil(() -> again.findViewById(R.id.recyclerPreviousWork) != null
                && ((RecyclerView) again.findViewById(R.id.recyclerPreviousWork)).getChildCount() > 0);
        RecyclerView list = again.findViewById(R.id.recyclerPreviousWork);
        assertEquals("Sports day", ((TextView) list.getChildAt(0).findViewById(R.id.txtNoticeTitle)).getText().toString());
    }

    @Test
    public void pickedImagesAreUploadedFirstAndTheNoticeCarriesTheirPaths() throws Exception {
        NoticeTabActivity activity = openNotices("11");
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no image decodes to null, as on a device
        Files.write(new File(context.getCacheDir(), "broken.png").toPath(), "not an image".getBytes()); // not shown, so not sent
        pickImages(activity, "board.png", "broken.png", "chart.png");
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.mLinearImage)).getChildCount());
        type(activity, R.id.mEdtTitle, "Science fair");
        type(activity, R.id.mEdtContent, "Photos of last year's models.");
        send(activity);

        JsonArray images = lastNotice().getAsJsonArray("NoticeImages");
        assertEquals(2, images.size());
        // Each path is NoticeImages/ plus the picked file name, kept in picking order. The files
        // themselves must also be on the server.
        assertEquals("NoticeImages/board.png", images.get(0).getAsJsonObject().get("FilePath").getAsString());
        assertEquals("NoticeImages/chart.png", images.get(1).getAsJsonObject().get("FilePath").getAsString());
        assertTrue(school.hasFile("NoticeImages/board.png") && school.hasFile("NoticeImages/chart.png"));
    }

    /** Opens the picker from a recipient box, checks every candidate and returns the ids. */
    private ListView pickAll(NoticeTabActivity activity, int box, String kind) {
        // The box's click starts the picker for a result, and extra_activity_from says whether
        // students or teachers are listed. The picker is built from that intent, every row is
        // checked and Done is clicked. Its result code and intent then go back to the form as if
        // it had returned.
        click(activity.findViewById(box));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(kind, started.intent.getStringExtra("extra_activity_from"));
        StudentListActivity picker = Robolectric.buildActivity(StudentListActivity.class, started.intent).setup().get();
        ListView candidates = picker.findViewById(R.id.listCandidates);
        waitUntil(() -> candidates.getAdapter() != null);
        for (int i = 0; i < candidates.getCount(); i++) {
            candidates.setItemChecked(i, true);
        }
        click(picker.findViewById(R.id.btnDone));
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return candidates;
    }

    @Test
    public void pickedStudentsAreTheNoticesEntities() {
        NoticeTabActivity activity = openNotices("11");
        type(activity, R.id.mEdtTitle, "Rehearsal");
        type(activity, R.id.mEdtContent, "Stay after school on Monday.");
        click(activity.findViewById(R.id.btnPreview)); // checked while the class box was chosen
        shadowOf(activity).getNextStartedActivity();
        ListView students = pickAll(activity, R.id.chkStudent, "student");
        assertEquals(2, students.getCount()); // the two students of VI A
        send(activity);

        assertEquals(1, lastNotice().getAsJsonArray("Entities").size());
        JsonObject entity = lastNotice().getAsJsonArray("Entities").get(0).getAsJsonObject();
        assertEquals("Student", entity.get("ForEntity").getAsString());
        // Ids are joined by commas with no spaces, here 102 before 101.
        assertEquals("102,101", entity.get("ForEntityIds").getAsString());
    }

    @Test
    public void anAdminPicksTeachers() {
        NoticeTabActivity activity = openNotices("1");
        // For an admin the same box is labelled Teacher and starts the picker with teacher as its
        // kind.
        assertEquals("Teacher", ((TextView) activity.findViewById(R.id.chkStudent)).getText().toString());
        pickAll(activity, R.id.chkStudent, "teacher");
        type(activity, R.id.mEdtTitle, "Staff meeting");
        type(activity, R.id.mEdtContent, "In the library at 3.");
        send(activity);

        JsonObject entity = lastNotice().getAsJsonArray("Entities").get(0).getAsJsonObject();
        assertEquals("Teacher", entity.get("ForEntity").getAsString());
        // All three teachers, 11, 12 and 13, end up in a single entity.
        assertEquals("11,12,13", entity.get("ForEntityIds").getAsString());
    }

    @Test
    public void sendingAgainAfterARefusalCarriesTheImagesOnce() throws Exception {
        List<JsonObject> sent = new CopyOnWriteArrayList<>();
        // Every CreateNotice3 request is recorded and refused with this message, so the form stays
        // open and can be sent again.
        school.route("CreateNotice3", request -> {
            sent.add(request);
            return SchoolServer.failure("Please try again.");
        });
        NoticeTabActivity activity = openNotices("11");
        pickImages(activity, "board.png", "chart.png");
        type(activity, R.id.mEdtTitle, "Science fair");
        type(activity, R.id.mEdtContent, "Photos of last year's models.");
        click(activity.findViewById(R.id.btnSave));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        click(activity.findViewById(R.id.btnSave));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second send is awaited by counting requests, since a refused send never closes the
        // screen.
        waitUntil(() -> sent.size() == 2);

        // Two images, not four: the retry carries the picked images once, with nothing added from
        // the first attempt.
        assertEquals(2, sent.get(1).getAsJsonArray("NoticeImages").size());
    }

    @Test
    public void replacingTheRecordingHidesOnlyTheOldRecording() throws Exception {
        NoticeTabActivity activity = openNotices("11");
        pickImages(activity, "one.png", "two.png");
        // The first press opens the recorder. Once a recording is back, a second press asks in a
        // dialog before replacing it.
        click(activity.findViewById(R.id.imgAttachment));
        ShadowActivity.IntentForResult recorder = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AudioRecorderActivity.class.getName(), recorder.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent());
        click(activity.findViewById(R.id.imgAttachment));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        LinearLayout attached = activity.findViewById(R.id.mLinearImage);
        // Two thumbnails and one recording row: Yes hides the old recording's row at index 2 and
        // leaves both images visible.
        assertEquals(3, attached.getChildCount());
        assertEquals(View.VISIBLE, attached.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, attached.getChildAt(1).getVisibility());
        assertEquals(View.GONE, attached.getChildAt(2).getVisibility());
    }

    @Test
    public void previewShowsTheNoticeWithoutSendingIt() throws Exception {
        int stored = school.table("Notices").size();
        NoticeTabActivity activity = openNotices("11");
        pickImages(activity, "one.png", "two.png", "three.png");
        // Removing the middle of three images asks for confirmation; after Yes, the preview must
        // show only the other two.
        click(((LinearLayout) activity.findViewById(R.id.mLinearImage)).getChildAt(1).findViewById(R.id.btnCross));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // removed: not previewed
        type(activity, R.id.mEdtTitle, "Picnic");
        type(activity, R.id.mEdtContent, "Bring a water bottle.");
        click(activity.findViewById(R.id.btnPreview));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals("Picnic", ((TextView) preview.findViewById(R.id.txtTitleDetail)).getText().toString());
        assertEquals("Bring a water bottle.", ((TextView) preview.findViewById(R.id.txtContent)).getText().toString());
        assertEquals(2, ((LinearLayout) preview.findViewById(R.id.llImage)).getChildCount());
        // The preview stored nothing, since the table size is unchanged.
        assertEquals(stored, school.table("Notices").size());
    }

    @Test
    public void aPreviewedPdfIsHandedToTheViewerAsAContentUri() throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "notes.pdf");
        // An empty file is enough, as only its path is handed on.
        new FileOutputStream(pdf).close();
        Intent intent = new Intent(context, PreviewActivity.class).putExtra("GalraRia.intent.extra.CALL_FROM", "Notice")
                .putExtra("GalraRia.intent.extra.DESCRIPTION", "Read it.").putExtra(com.galraria.utils.AppUtils.EXTRA_PDF_PATH, pdf.getAbsolutePath());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Tapping the PDF's row must start a viewer with a content URI, the application/pdf type
        // and read permission granted.
        click(((LinearLayout) preview.findViewById(R.id.llImage)).getChildAt(0).findViewById(R.id.imageviewMain));

        Intent viewer = shadowOf(preview).getNextStartedActivity();
        assertEquals("content", viewer.getData().getScheme());
        assertEquals("application/pdf", viewer.getType());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void anImageAddedAfterTheFormIsRecreatedCanBeRemoved() throws Exception {
        signIn("11");
        // The form is the newNotice fragment inside the holder, with class and teacher-class ids
        // both set to 1.
        Intent intent = new Intent(context, FragmentHolderActivity.class).putExtra("GalraRia.intent.extra.frag_tag", "newNotice")
                .putExtra("GalraRia.intent.extra.CLASS_ID", 1).putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", 1);
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup();
        pickImages(controller.get(), "one.png");
        // Recreating rebuilds the activity. An image picked afterwards, and the first row's cross,
        // must still work, with the row hidden after Yes.
        FragmentHolderActivity activity = controller.recreate().get();
        pickImages(activity, "two.png");
        LinearLayout attached = activity.findViewById(R.id.mLinearImage);
        click(attached.getChildAt(0).findViewById(R.id.btnCross));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(View.GONE, attached.getChildAt(0).getVisibility());
    }

    @Test
    public void aReplyAfterTheFormIsLeftIsDropped() {
        signIn("11");
        // Replies to CreateNotice3 are held, so the send is still waiting when the activity is
        // paused, stopped and destroyed.
        CountDownLatch held = holdReplies("CreateNotice3");
        ActivityController<NoticeTabActivity> controller = Robolectric.buildActivity(NoticeTabActivity.class, openFromHome("Notices")).setup();
        type(controller.get(), R.id.mEdtTitle, "Sports day");
        type(controller.get(), R.id.mEdtContent, "Friday.");
        click(controller.get().findViewById(R.id.btnSave));
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        controller.pause().stop().destroy();
        // Releasing them lets the reply arrive with the form gone; the test passes if that late
        // reply raises nothing.
        releaseReplies(held);
    }

    @Test
    public void anEmptyTitleIsRefusedAndNothingIsSent() {
        int stored = school.table("Notices").size();
        NoticeTabActivity activity = openNotices("11");
        type(activity, R.id.mEdtContent, "No title here.");
        click(activity.findViewById(R.id.btnSave));

        // The title is checked before any confirmation, so saving stops at this toast.
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(stored, school.table("Notices").size());
    }

    @Test
    public void aServerThatDoesNotAnswerIsReportedAndTheFormStays() {
        NoticeTabActivity activity = openNotices("11");
        type(activity, R.id.mEdtTitle, "Sports day");
        type(activity, R.id.mEdtContent, "Friday.");
        // With the server stopped the send gets no answer; the not_responding toast must appear
        // and the form must stay open.
        school.stop();
        click(activity.findViewById(R.id.btnSave));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> activity.getString(R.string.not_responding).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savingOfflineShowsNoNetworkAndClosesTheWaitDialog() {
        int stored = school.table("Notices").size();
        NoticeTabActivity activity = openNotices("11");
        type(activity, R.id.mEdtTitle, "Sports day");
        type(activity, R.id.mEdtContent, "Friday.");
        // A null active network makes the form treat itself as offline. It must stop at the
        // no_network toast, close its wait dialog and store nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(activity.findViewById(R.id.btnSave));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the toast and dialog state are current before they are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(stored, school.table("Notices").size());
    }

    @Test
    public void backWithUnsavedTextAsksBeforeDiscarding() {
        NoticeTabActivity activity = openNotices("11");
        type(activity, R.id.mEdtTitle, "Draft");
        // Any typed text makes back ask first, and the activity keeps running until Yes is
        // pressed.
        activity.onBackPressed();

        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your changes will be discarded, are you sure you want to go back ?", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithAnEmptyFormCloses() {
        NoticeTabActivity activity = openNotices("11");
        activity.onBackPressed();

        // With nothing typed, back closes the form at once and raises no dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }
}
