/*
 * Tests the fragment listing a class's students, reached by tapping the home screen's "Students of
 * a class" entry and building the returned intent in a FragmentHolderActivity. The open helpers
 * set holder and list. names joins the txtName of each laid-out row with ", " in screen order, so
 * assertions compare whole orderings at once. The tests cover the sort dialog, the search filter
 * and empty text, the reload after a profile result, the call intent, a late reply, and a failed
 * load.
 */
package com.galraria.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.ui.FragmentHolderActivity;
import com.galraria.ui.ProfileActivityNew;
import com.galraria.utils.SessionPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

public class StudentListFragmentTest extends ServerTestCase {

    private FragmentHolderActivity holder;
    private RecyclerView list;

    private void openFromTheStart() {
        signIn("11");
        openFromTheStartSignedIn();
    }

    /**
     * Split from openFromTheStart because signIn resets the base URL. A test that needs a
     * different URL must set it after signIn and before opening.
     */
    private void openFromTheStartSignedIn() {
        holder = Robolectric.buildActivity(FragmentHolderActivity.class, openFromHome("Students of a class")).setup().get();
        list = holder.findViewById(R.id.recyclerPreviousWork);
    }

    /**
     * Covers only rows currently laid out, in their screen order.
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText());
        }
        return names.toString();
    }

    @Test
    public void theClassIsListedByRollNumberThenByNameAndFilteredAsYouType() {
        openFromTheStart();
        waitUntil(() -> list.getChildCount() == 2);
        // The first load is ordered by roll number.
        assertEquals("Bela Roy, Arjun Shah", names());

        holder.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // shows the dialog; lets ButterKnife's debouncing take the next click
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the sort dialog reorders the rows by name.
        shadowOf(dialog.getListView()).performItemClick(1);
        waitUntil(() -> "Arjun Shah, Bela Roy".equals(names()));

        ((EditText) holder.findViewById(R.id.edtSearch)).setText("bel");
        waitUntil(() -> "Bela Roy".equals(names()));
        ((EditText) holder.findViewById(R.id.edtSearch)).setText("");
        waitUntil(() -> list.getChildCount() == 2);
    }

    @Test
    public void aRowOpensTheProfileForResultAndResultOkReloads() {
        openFromTheStart();
        waitUntil(() -> list.getChildCount() == 2);
        TextView empty = holder.findViewById(android.R.id.empty);
        ((EditText) holder.findViewById(R.id.edtSearch)).setText("zzz");
        // Checked without idling the looper, so the empty text must update as soon as the text
        // changes.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No record found.", empty.getText().toString());
        ((EditText) holder.findViewById(R.id.edtSearch)).setText("");
        assertEquals(View.GONE, empty.getVisibility());
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult profile = shadowOf(holder).getNextStartedActivityForResult();
        assertEquals(ProfileActivityNew.class.getName(), profile.intent.getComponent().getClassName());
        // The first row by roll number sends student id 102 as an int extra.
        assertEquals(102, profile.intent.getIntExtra("GalraRia.intent.extra.STUDENT_ID", 0));

        // The name changes on the server before the result arrives, so the new name can only
        // appear through a reload.
        school.find("Students", "StudentId", "102").addProperty("StudentName", "Bela Roy-Sen");
        shadowOf(holder).receiveResult(profile.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "Bela Roy-Sen, Arjun Shah".equals(names()));
        assertEquals(View.GONE, holder.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void aReplyAfterTheScreenIsLeftIsDropped() {
        signIn("11");
        // The class request is held past destroy; the late failure must then be delivered without
        // throwing.
        CountDownLatch held = holdReplies("GetAllStudentsOfClass2");
        Robolectric.buildActivity(FragmentHolderActivity.class, openFromHome("Students of a class")).setup().pause().stop().destroy();
        releaseReplies(held);
    }

    @Test
    public void thePhoneIconCallsTheFirstNumberCleaned() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openFromTheStart();
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.imgPhone).performClick(); // Arjun Shah: "98:76543210, 9123456780"
        Intent call = shadowOf(holder).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the first of the comma-separated numbers, with the colon removed.
        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void clearingTheSearchBeforeTheClassLoadedListsNoStudents() {
        signIn("11");
        SessionPrefs.setBaseUrl(context, "http://127.0.0.1:1/"); // no server there: the load fails
        openFromTheStartSignedIn();
        // The failed load ends in a toast, so waiting for one means the request has finished.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        ((EditText) holder.findViewById(R.id.edtSearch)).setText("a");
        ((EditText) holder.findViewById(R.id.edtSearch)).setText("");
        // Clearing the search after a failed load must give an empty list, not stale rows or an
        // error.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
