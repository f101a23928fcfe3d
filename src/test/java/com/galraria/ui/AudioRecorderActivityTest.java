/*
 * Checks that AudioRecorderActivity, with RECORD_AUDIO granted, returns RESULT_OK and finishes
 * after its record button is clicked twice, once to start recording and once to stop.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.galraria.R;
import com.galraria.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AudioRecorderActivityTest extends ServerTestCase {

    @Test
    public void recordingAndStoppingReturnsOk() {
        // The permission is granted before the activity is built, so it already holds when the
        // activity starts.
        shadowOf((Application) context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecorderActivity activity = Robolectric.buildActivity(AudioRecorderActivity.class).setup().get();
        activity.findViewById(R.id.btnRecord).performClick();
        activity.findViewById(R.id.btnRecord).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
