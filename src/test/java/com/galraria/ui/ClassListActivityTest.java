/*
 * Tests the class grid for a teacher and for an admin. open waits until the adapter holds the
 * expected number of classes, and cells reads the laid-out cell texts in screen order. A teacher's
 * cell starts a new notice for that class. The admin first filters the grid by category, and a
 * cell then opens the class timetable; each click is checked through the intent it starts.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraria.Fragment.NewNoticeFragment;
import com.galraria.R;
import com.galraria.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassListActivityTest extends ServerTestCase {

    /**
     * Prefix shared by the extra keys the started screens read.
     */
    private static final String EXTRA = "GalraRia.intent.extra.";

    private static List<String> cells(RecyclerView grid) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid child is itself a TextView, so its text is the class name.
            cells.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return cells;
    }

    private static ClassListActivity open(Intent intent, int classes) {
        ClassListActivity activity = Robolectric.buildActivity(ClassListActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerPreviousWork);
        // The test waits on the item count because the classes fill the adapter only after the
        // server replies.
        waitUntil(() -> grid.getAdapter().getItemCount() == classes);
        return activity;
    }

    @Test
    public void aTeacherSeesTheirClassesAndWritesANoticeToOne() {
        signIn("11");
        ClassListActivity activity = open(openFromHome("Classes"), 2);
        RecyclerView grid = activity.findViewById(R.id.recyclerPreviousWork);

        // The grid lays out three cells per row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("[VI A, VII B]", cells(grid).toString());

        grid.getChildAt(1).performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(NewNoticeFragment.newNoticeTag, notice.getStringExtra(EXTRA + "frag_tag"));
        assertEquals(2, notice.getIntExtra(EXTRA + "CLASS_ID", 0));
        // TEACHER_CLASS_ID 5 differs from CLASS_ID 2, so the notice receives both the class id and
        // a separate teacher-class id.
        assertEquals(5, notice.getIntExtra(EXTRA + "TEACHER_CLASS_ID", 0));
        assertEquals("VII B", notice.getStringExtra(EXTRA + "CLASS_NAME"));
    }

    @Test
    public void anAdminFiltersTheSchoolsClassesAndOpensAClassTimetable() {
        signIn("1");
        ClassListActivity activity = open(openFromHome("Classes"), 3);
        RecyclerView grid = activity.findViewById(R.id.recyclerPreviousWork);
        assertEquals("[VI A, VII B, VIII-C]", cells(grid).toString());

        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog categories = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Senior school", categories.getListView().getAdapter().getItem(2));
        // Item 2, "Senior school", narrows the grid to the one class in that category.
        shadowOf(categories.getListView()).performItemClick(2);
        // Waits for both the adapter count and the attached children, because cells reads children
        // and the grid lays them out after the adapter changes.
        waitUntil(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertEquals("[VIII-C]", cells(grid).toString());

        grid.getChildAt(0).performClick();
        Intent timetable = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllTeacherTimeTableActivity.class.getName(), timetable.getComponent().getClassName());
        assertEquals(3, timetable.getIntExtra(EXTRA + "CLASS_ID", 0));
        assertEquals("VIII-C", timetable.getStringExtra(EXTRA + "CLASS_NAME"));
    }
}
