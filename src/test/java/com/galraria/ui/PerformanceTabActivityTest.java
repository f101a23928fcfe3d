/*
 * Checks the per-subject results screen, whose two fragments both list the Maths results of class
 * VI A. Results are listed per test, or per term when TYPE is Term. maths builds the intent each
 * test starts from. rows reads one fragment's list as strings, and shownRows waits until both
 * fragments have loaded and checks that they agree. The source extra and the student id choose
 * between the whole class, with each student's marks on a row, and one student's marks alone.
 * Results come from the server's Tests and Results tables, or from an extra when there is no
 * network.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galraria.Fragment.CopyOfTestDetailFragment;
import com.galraria.Fragment.TestSubjectDetailFragment;
import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PerformanceTabActivityTest extends ServerTestCase {

    private static Intent maths(String from) {
        // The ids are strings, as the subject grid passes them.
        return new Intent().putExtra("extra_activity_from", from).putExtra("GalraRia.intent.extra.SUBJECT", "Maths")
                .putExtra("GalraRia.intent.extra.SUBID", "1").putExtra("GalraRia.intent.extra.CLASS_ID", "1")
                .putExtra("GalraRia.intent.extra.CLASS_NAME", "VI A");
    }

    private static List<String> rows(PerformanceTabActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Requires an exact class match, so a subclass of the page is not taken. A fragment
            // whose view is not yet created is skipped.
            if (fragment.getClass() == page && fragment.getView() != null) {
                ListAdapter adapter = ((ListView) fragment.getView().findViewById(R.id.listResults)).getAdapter();
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < adapter.getCount(); i++) {
                    rows.add(adapter.getItem(i).toString());
                }
                return rows;
            }
        }
        // Returns null until that fragment's view exists, which is what shownRows waits on.
        return null;
    }

    /** Both tabs, once loaded, show the same rows. */
    private static List<String> shownRows(PerformanceTabActivity activity) {
        waitUntil(() -> rows(activity, TestSubjectDetailFragment.class) != null && rows(activity, CopyOfTestDetailFragment.class) != null);
        // The two fragments must show the same rows, so a difference fails here rather than in a
        // later assertion.
        assertEquals(rows(activity, TestSubjectDetailFragment.class), rows(activity, CopyOfTestDetailFragment.class));
        return rows(activity, TestSubjectDetailFragment.class);
    }

    @Test
    public void teacherSeesTheClassResultsPerTestAndPerTerm() {
        signIn("11");
        PerformanceTabActivity activity = Robolectric.buildActivity(PerformanceTabActivity.class, maths("teacherPerformance")).setup().get();
        assertEquals(Arrays.asList("Unit Test 1: Arjun Shah 18/25, Bela Roy 21/25", "Unit Test 2: Arjun Shah 20/25, Bela Roy 17/25",
                "Half Yearly: Arjun Shah 41/50, Bela Roy 44/50"), shownRows(activity));

        // With TYPE Term, marks are summed per term. Term 1 holds Unit Test 1 and 2, so the first
        // student has 18 + 20 = 38 out of 25 + 25 = 50. Term 2 is the Half Yearly alone, 41/50.
        PerformanceTabActivity term = Robolectric.buildActivity(PerformanceTabActivity.class,
                maths("teacherPerformance").putExtra("GalraRia.intent.extra.TYPE", "Term")).setup().get();
        assertEquals(Arrays.asList("Term 1: Arjun Shah 38/50, Bela Roy 38/50", "Term 2: Arjun Shah 41/50, Bela Roy 44/50"), shownRows(term));
    }

    @Test
    public void parentSeesTheChildsTestsPerTestAndPerTerm() {
        signIn("21");
        PerformanceTabActivity activity = Robolectric.buildActivity(PerformanceTabActivity.class,
                maths("ParentPerformance").putExtra("GalraRia.intent.extra.STUDENT_ID", "101")).setup().get();
        // With a student id, only that student's marks appear, and rows carry no names.
        assertEquals(Arrays.asList("Unit Test 1: 18/25", "Unit Test 2: 20/25", "Half Yearly: 41/50"), shownRows(activity));

        // the start's Term results, then Maths
        PerformanceActivity subjects = Robolectric.buildActivity(PerformanceActivity.class, openFromHome("Term results")).setup().get();
        RecyclerView grid = subjects.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> grid.getChildCount() == 3);
        // The grid's first subject is Maths, and the intent it records asks for term rows.
        grid.getChildAt(0).performClick();
        PerformanceTabActivity term = Robolectric.buildActivity(PerformanceTabActivity.class, shadowOf(subjects).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("Term 1: 38/50", "Term 2: 41/50"), shownRows(term));
    }

    @Test
    public void teacherLookingAtAStudentSendsTheStudentPassed() {
        signIn("11");
        PerformanceTabActivity activity = Robolectric.buildActivity(PerformanceTabActivity.class,
                maths("ParentPerformance").putExtra("GalraRia.intent.extra.STUDENT_ID", "102")).setup().get();
        assertEquals(Arrays.asList("Unit Test 1: 21/25", "Unit Test 2: 17/25", "Half Yearly: 44/50"), shownRows(activity));

        // An unknown student id makes the server answer with a message, which is shown as a toast.
        Robolectric.buildActivity(PerformanceTabActivity.class, maths("ParentPerformance").putExtra("GalraRia.intent.extra.STUDENT_ID", "999")).setup();
        waitUntil(() -> "Student not found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStudentsScreenOpenedWithoutItsSourceListsAndReloadsTheStudentsTests() {
        signIn("11");
        Intent intent = maths("").putExtra("GalraRia.intent.extra.STUDENT_ID", "102");
        // Removing the extra leaves it absent rather than empty. The screen still lists the tests
        // of the student id passed.
        intent.removeExtra("extra_activity_from");
        PerformanceTabActivity activity = Robolectric.buildActivity(PerformanceTabActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("Unit Test 1: 21/25", "Unit Test 2: 17/25", "Half Yearly: 44/50"), shownRows(activity));

        // the teacher adds a test and marks it; the add screen answers RESULT_OK
        shadowOf(activity).clickMenuItem(1);
        // Menu item id 1 starts the add screen for a result. The recorded intent is needed to
        // deliver that result back.
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        // The test and its mark are put straight into the server tables, so the reload after
        // RESULT_OK has a fourth row to find.
        school.table("Tests").add(new Gson().fromJson("{\"TestId\": 6, \"SubjectId\": 1, \"ClassId\": 1, \"TestName\": \"Unit Test 3\", \"MaxMarks\": 25, \"Term\": \"Term 2\"}", JsonObject.class));
        school.table("Results").add(new Gson().fromJson("{\"TestId\": 6, \"StudentId\": 102, \"Marks\": 23}", JsonObject.class));
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        // RESULT_OK makes the screen load again, and Unit Test 3 with 23/25 follows the three
        // earlier tests.
        waitUntil(() -> Arrays.asList("Unit Test 1: 21/25", "Unit Test 2: 17/25", "Half Yearly: 44/50", "Unit Test 3: 23/25").equals(rows(activity, TestSubjectDetailFragment.class)));
    }

    @Test
    public void withoutNetworkTheResultsPassedAreShownWithTheMessage() {
        signIn("11");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen act as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, the rows come from this extra. Its shape is what the list renders: a test name,
        // its max marks and one entry per student with marks.
        String passed = "[{\"TestName\":\"Unit Test 1\",\"MaxMarks\":25,\"Results\":[{\"StudentName\":\"Bela Roy\",\"Marks\":21}]}]";
        PerformanceTabActivity activity = Robolectric.buildActivity(PerformanceTabActivity.class,
                maths("teacherPerformance").putExtra(AppUtils.EXTRA_RESULTS, passed)).setup().get();

        assertEquals(Arrays.asList("Unit Test 1: Bela Roy 21/25"), shownRows(activity));
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
