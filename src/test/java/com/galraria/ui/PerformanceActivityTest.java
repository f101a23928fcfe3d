/*
 * Checks the subject grid of the performance screen for a parent, a teacher and an admin. Parents
 * reach it straight from the start, while teachers and admins go through the class list, which
 * openClass taps. The grid's children are read as TextViews in their laid-out order. A tap on one
 * records the intent for the per-subject tab screen.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PerformanceActivityTest extends ServerTestCase {

    private PerformanceActivity open(Intent intent) {
        return Robolectric.buildActivity(PerformanceActivity.class, intent).setup().get();
    }

    /** Taps the start's Performance, then the class at that place of the class list. */
    private PerformanceActivity openClass(int position, int classes) {
        // Opens the class list as the start's Performance entry would. Waiting for the given child
        // count ensures the row at position is laid out before it is tapped.
        ClassListActivity list = Robolectric.buildActivity(ClassListActivity.class, openFromHome("Performance")).setup().get();
        RecyclerView grid = list.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> grid.getChildCount() == classes);
        grid.getChildAt(position).performClick();
        return open(shadowOf(list).getNextStartedActivity());
    }

    private static String name(RecyclerView grid, int position) {
        // getChildAt counts laid-out children. That index equals the adapter position only while
        // every row is on screen, as in these tests.
        return ((TextView) grid.getChildAt(position)).getText().toString();
    }

    @Test
    public void parentSeesTheChildsSubjectsAndOpensOne() {
        signIn("21");
        // For a parent, the start's entry opens the subjects directly, with no class list in
        // between.
        PerformanceActivity activity = open(openFromHome("Performance"));
        RecyclerView grid = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals("Maths", name(grid, 0));
        assertEquals("Science", name(grid, 1));
        assertEquals("English", name(grid, 2));

        grid.getChildAt(0).performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerformanceTabActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("Maths", tab.getStringExtra("GalraRia.intent.extra.SUBJECT"));
        assertEquals("1", tab.getStringExtra("GalraRia.intent.extra.SUBID"));
        assertEquals("1", tab.getStringExtra("GalraRia.intent.extra.CLASS_ID"));
        assertEquals("101", tab.getStringExtra("GalraRia.intent.extra.STUDENT_ID"));
        // The student id is 101 for this parent, and the source tag is ParentPerformance; the tab
        // screen tests show that this pair lists one student's marks.
        assertEquals("ParentPerformance", tab.getStringExtra("extra_activity_from"));
    }

    @Test
    public void teacherSeesOnlyTheSubjectsTheyTeachInTheClass() {
        signIn("12");
        // Teacher 12 sees two classes, and position 1 is the class where they teach a subject.
        PerformanceActivity activity = openClass(1, 2);
        RecyclerView grid = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        assertEquals("English", name(grid, 0));
        // The action bar shows the name of the chosen class.
        assertEquals("VI A", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void adminSeesEverySubjectOfTheClassAndNoneShowsTheNoRecordLayout() {
        signIn("1");
        // An admin sees three classes: the second lists two subjects and the third lists none.
        PerformanceActivity activity = openClass(1, 3);
        RecyclerView grid = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals("English", name(grid, 0));
        assertEquals("Maths", name(grid, 1));

        PerformanceActivity empty = openClass(2, 3);
        View noRecord = empty.findViewById(R.id.relative_no_record);
        waitUntil(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals("Performance not found.", ((TextView) empty.findViewById(R.id.empty_text)).getText().toString());
    }
}
