/*
 * Tests the fragment that lists previously issued warning cards in FragmentHolderActivity, one
 * test per CALL_FROM mode: teacher, student, one student's cards from a teacher, and dashboard.
 * open signs in as user "11", merges the mode's extras, and keeps the holder in a field so tests
 * can reach its views and fragment. mode always adds card type "W"; the dashboard test builds its
 * extras without it. Several tests wait for both the adapter count and the laid-out child count,
 * because rows are read with getChildAt.
 */
package com.galraria.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.adapter.PreviousWarningCardStudentAdapter;
import com.galraria.adapter.PreviousWarningCardTeacherListAdapter;
import com.galraria.model.StudentInfo;
import com.galraria.ui.FragmentHolderActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;

public class PreviousWarningCardFragmentTest extends ServerTestCase {

    /**
     * Set by open and read by tests for views outside the list and for the fragment itself.
     */
    private FragmentHolderActivity holder;

    private RecyclerView open(Intent extras) {
        signIn("11");
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra("GalraRia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtras(extras);
        holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        return holder.findViewById(R.id.recyclerPreviousWork);
    }

    private static Intent mode(String callFrom) {
        return new Intent().putExtra("GalraRia.intent.extra.CALL_FROM", callFrom).putExtra("GalraRia.intent.extra.card_type", "W");
    }

    /**
     * Reads the reason text of a laid-out row, so the row must be on screen.
     */
    private static String reason(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_reason)).getText().toString();
    }

    @Test
    public void aTeacherSeesTheCardsTheyIssued() {
        RecyclerView list = open(mode("Teacher").putExtra("GalraRia.intent.extra.TEACHER_ID", "11"));
        // Waiting for the child count as well as the adapter count ensures the row has been laid
        // out before its views are read.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        assertTrue(list.getAdapter() instanceof PreviousWarningCardTeacherListAdapter);
        assertEquals("Reason: Homework not done", reason(list, 0));
        assertEquals("Issue date: Jun 10, 2026", ((TextView) list.getChildAt(0).findViewById(R.id.txt_issue_date)).getText().toString());
    }

    @Test
    public void aReplyAfterTheScreenIsLeftIsDropped() {
        signIn("11");
        // The teacher's card request is held until after destroy; the late failure must then be
        // delivered without throwing.
        CountDownLatch held = holdReplies("ListWCardsForTeacher");
        Intent intent = new Intent(context, FragmentHolderActivity.class).putExtra("GalraRia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtras(mode("Teacher").putExtra("GalraRia.intent.extra.TEACHER_ID", "11"));
        Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().pause().stop().destroy();
        releaseReplies(held);
    }

    @Test
    public void aStudentsCardsAreListedAndAnEmptyReloadClearsThem() {
        RecyclerView list = open(mode("Student").putExtra("GalraRia.intent.extra.STUDENT_ID", "101"));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Student mode uses the student adapter, while teacher and dashboard modes use the teacher
        // list adapter.
        assertTrue(list.getAdapter() instanceof PreviousWarningCardStudentAdapter);

        // the detail screen changed the cards (both gone) and answers RESULT_OK: the reload empties the list
        school.table("WarningCards").remove(1);
        // Index 1 is removed before index 0 so the second removal still targets the original first
        // row. In the other order, the first removal would shift the second row to index 0.
        school.table("WarningCards").remove(0);
        // Calls onActivityResult directly with request code 101 and null data, as a detail screen
        // returning RESULT_OK would.
        holder.getSupportFragmentManager().findFragmentByTag(PreviousWarningCardFragment.TAG)
                .onActivityResult(101, Activity.RESULT_OK, null);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, holder.findViewById(R.id.relative_no_record).getVisibility());
        // An empty reload shows the no-record view with the card-specific text rather than keeping
        // old rows.
        assertEquals("No card issued.", ((TextView) holder.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void theCardsATeacherIssuedToOneStudentShowTheStudent() {
        // The student is built with Gson from JSON and passed as the diary_item extra, which fills
        // the header shown below.
        StudentInfo student = new Gson().fromJson("{\"StudentId\": 101, \"StudentName\": \"Arjun Shah\", \"ClassName\": \"VI A\", \"AdmissionCode\": \"A101\"}", StudentInfo.class);
        RecyclerView list = open(mode("IssueStudentCard").putExtra("GalraRia.intent.extra.TEACHER_ID", "12")
                .putExtra("GalraRia.intent.extra.diary_item", student));
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        assertEquals("Late to class", reason(list, 0));
        assertEquals("Arjun Shah", ((TextView) holder.findViewById(R.id.txtName)).getText().toString());
        // In IssueStudentCard mode the student header is visible above the list.
        assertEquals(View.VISIBLE, holder.findViewById(R.id.layoutStudentDetail).getVisibility());
    }

    @Test
    public void theStudentListsDashboardShowsAllOfTheStudentsCards() {
        // Dashboard mode is given only a student id and no card type.
        RecyclerView list = open(new Intent().putExtra("GalraRia.intent.extra.CALL_FROM", "Dashboard")
                .putExtra("GalraRia.intent.extra.STUDENT_ID", "101"));
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(list.getAdapter() instanceof PreviousWarningCardTeacherListAdapter);
    }
}
