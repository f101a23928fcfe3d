/*
 * Checks the free-teachers screen against the test server. It signs in as user 11, opens the
 * screen from the home list, then picks days in the spinner. For each day it checks which teacher
 * names the list shows, or that the no-record view takes the list's place.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FreeTeachersActivityTest extends ServerTestCase {

    @Test
    public void showsTheTeachersFreeOnTheChosenDay() {
        signIn("11");
        FreeTeachersActivity activity = Robolectric.buildActivity(FreeTeachersActivity.class, openFromHome("Free Teachers")).setup().get();
        Spinner days = activity.findViewById(R.id.spinDays);
        RecyclerView teachers = activity.findViewById(R.id.recyclerFreeTeachers);
        View noRecord = activity.findViewById(R.id.relative_no_record);

        // A filled list or a visible no-record view both count as the first load having ended,
        // since the starting day may have no free teachers at all.
        waitUntil(() -> teachers.getAdapter().getItemCount() > 0 || noRecord.getVisibility() == View.VISIBLE); // today's
        days.setSelection(1); // Tuesday: only Ravi Kumar teaches
        waitUntil(() -> teachers.getVisibility() == View.VISIBLE && teachers.getAdapter().getItemCount() == 2);
        assertEquals("Meena Das", ((TextView) teachers.getChildAt(0)).getText().toString());
        assertEquals("John Paul", ((TextView) teachers.getChildAt(1)).getText().toString());

        days.setSelection(0); // Monday: every teacher has a period
        waitUntil(() -> noRecord.getVisibility() == View.VISIBLE);
        // When nobody is free, the list is hidden outright rather than left empty beside the
        // no-record view.
        assertEquals(View.GONE, teachers.getVisibility());
    }
}
