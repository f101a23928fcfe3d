/*
 * Checks how the homework screen shapes itself to the signed-in user. It is opened with the extras
 * a timetable entry for class VI A carries. User 11 gets CREATE and PREVIOUS tabs that swap the
 * fragment held in the pagerNew container. User 1 gets no tabs and only the previous works, plus a
 * menu item that starts the fragment holder for a new work; that holder is then built from the
 * very intent that was started.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galraria.Fragment.NewHomeworkFragment;
import com.galraria.Fragment.PreviousHomeworkFragment;
import com.galraria.R;
import com.galraria.ServerTestCase;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class HomeworkTabActivityTest extends ServerTestCase {

    /** Opened with the extras the timetable puts for a teacher class. */
    private HomeworkTabActivity open() {
        // Both tests expect the title "Work - VI A", built from the CLASS_NAME extra, and wait for
        // three previous works stored for this class on the test server.
        Intent intent = new Intent(context, HomeworkTabActivity.class)
                .putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", 1)
                .putExtra("GalraRia.intent.extra.CLASS_NAME", "VI A")
                .putExtra("GalraRia.intent.extra.TEACHER_ID", "11")
                .putExtra("GalraRia.intent.extra.DATE", true);
        return Robolectric.buildActivity(HomeworkTabActivity.class, intent).setup().get();
    }

    private static Fragment shown(HomeworkTabActivity activity) {
        // Reads whichever fragment currently fills the pagerNew container, so a tab switch shows
        // up as a change of fragment class there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
    }

    @Test
    public void aTeacherGetsTheCreateAndPreviousTabs() {
        signIn("11");
        HomeworkTabActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Work - VI A", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertEquals(2, tabs.getTabCount());
        assertEquals("CREATE", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("PREVIOUS", String.valueOf(tabs.getTabAt(1).getText()));
        assertTrue(shown(activity) instanceof NewHomeworkFragment);

        tabs.getTabAt(1).select();
        // Running the main looper's pending work lets the tab switch take effect before the
        // container is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof PreviousHomeworkFragment);
        RecyclerView works = activity.findViewById(R.id.recyclerPreviousWork);
        // The count is awaited rather than asserted at once, because the works arrive from the
        // server some time after the fragment appears.
        waitUntil(() -> works.getAdapter().getItemCount() == 3);

        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof NewHomeworkFragment);
    }

    @Test
    public void anAdminSeesThePreviousWorksAloneAndCanAddOne() {
        signIn("1");
        HomeworkTabActivity activity = open();
        assertEquals("Work - VI A", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
        assertTrue(shown(activity) instanceof PreviousHomeworkFragment);
        RecyclerView works = activity.findViewById(R.id.recyclerPreviousWork);
        waitUntil(() -> works.getAdapter().getItemCount() == 3);

        // the add item (id 2) opens the new work form in the fragment holder
        shadowOf(activity).clickMenuItem(2);
        // Menu item 2 starts the holder for a result. Its intent carries the fragment tag, and
        // building the holder from that same intent checks what the user would actually see.
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewHomeworkFragment.TAG, add.intent.getStringExtra("GalraRia.intent.extra.frag_tag"));
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, add.intent).setup().get();
        assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof NewHomeworkFragment);
        assertEquals("Work - VI A", String.valueOf(holder.getSupportActionBar().getTitle()));
    }
}
