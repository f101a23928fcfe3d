/*
 * Drives the student search screen. A search text sent through the keyboard's search action fills
 * the RecyclerView from the server. Each row's buttons, menu, tap and phone number start other
 * screens. openFromTheStartAs sets the activity and list fields, and the recreate test reassigns
 * them, so search and name act on the current screen.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.Fragment.PreviousHomeworkFragment;
import com.galraria.Fragment.PreviousWarningCardFragment;
import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.model.Student;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

public class SearchStudentActivityTest extends ServerTestCase {

    private SearchStudentActivity activity;
    private RecyclerView list;

    private void openFromTheStartAs(String userId) {
        signIn(userId);
        activity = Robolectric.buildActivity(SearchStudentActivity.class, openFromHome("Search students")).setup().get();
        list = activity.findViewById(R.id.recyclerSearchStudent);
    }

    private void search(String text) {
        EditText box = activity.findViewById(R.id.edtSearch);
        box.setText(text);
        // Setting the text alone does not search. The editor action runs the screen's search, as
        // the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String name(int row) {
        // Reads by laid-out child index, which matches the list order while every row fits on
        // screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void theMatchingStudentsAreListedAndEachRowActionOpensItsScreen() {
        openFromTheStartAs("1");
        // Upper-case ROY still finds one student, so matching here does not depend on case.
        search("ROY");
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Bela Roy", name(0));
        View row = list.getChildAt(0);

        row.findViewById(R.id.btn_homework).performClick();
        Intent homework = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals(PreviousHomeworkFragment.TAG, homework.getStringExtra("GalraRia.intent.extra.frag_tag"));
        // This action sends the student id as an int. The warning card action below sends it as a
        // string, and each receiving screen reads its own type.
        assertEquals(102, homework.getIntExtra("GalraRia.intent.extra.STUDENT_ID", 0));

        row.findViewById(R.id.btn_dot).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item whose id is 3, the warning cards
        // entry.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        Intent cards = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviousWarningCardFragment.TAG, cards.getStringExtra("GalraRia.intent.extra.frag_tag"));
        assertEquals("102", cards.getStringExtra("GalraRia.intent.extra.STUDENT_ID"));
        assertEquals("Dashboard", cards.getStringExtra("GalraRia.intent.extra.CALL_FROM"));

        row.performClick();
        // The profile opens for a result and carries the whole Student parcelable, not only the
        // id.
        Intent profile = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ProfileActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals("Bela Roy", ((Student) profile.getParcelableExtra("GalraRia.intent.extra.diary_item")).getName());

        // Tapping the image clears the search text and hides the image itself.
        activity.findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing take the next click
        assertEquals("", ((EditText) activity.findViewById(R.id.edtSearch)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void tappingTheNumberCallsTheFirstNumberCleaned() {
        // The permission is granted beforehand, so the tap dials at once without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openFromTheStartAs("1");
        search("Arjun");
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.txt_contactNumber).performClick(); // "98:76543210, 9123456780"
        // Only the first number, before the comma, is used, with every non-digit removed:
        // "98:76543210" becomes tel:9876543210.
        assertEquals("tel:9876543210", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCallAllowedAfterTheScreenWasRecreatedDialsTheStudentTapped() {
        signIn("1");
        ActivityController<SearchStudentActivity> controller = Robolectric.buildActivity(SearchStudentActivity.class, openFromHome("Search students")).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerSearchStudent);
        search("Arjun");
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.txt_contactNumber).performClick(); // asks for the call permission

        activity = controller.recreate().get(); // e.g. turned while the permission dialog is open
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result reaches the new instance, which must still know which student was tapped
        // before the recreate in order to dial that number.
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The call may not start immediately, so the test waits for the intent before reading it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("tel:9876543210", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noMatchShowsTheEmptyState() {
        openFromTheStartAs("1");
        search("zzz");
        View noRecord = activity.findViewById(R.id.relative_no_record);
        // No match shows the no-record view with an empty adapter.
        waitUntil(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aTeacherWhoIsNoCoordinatorFindsOnlyTheStudentsOfTheirClass() {
        openFromTheStartAs("12");
        // This broad single-letter search still returns one student, the only match in this
        // teacher's class.
        search("a");
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Chetan Iyer", name(0));
    }
}
