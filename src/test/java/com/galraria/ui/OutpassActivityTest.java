/*
 * Tests issuing an outpass as teacher 11. A student's outpass screen opens the issue screen, and
 * its submit sends the reason to the server, which stores it in its Outpasses table.
 * openIssueScreenFor follows the same path a user would take. submit taps the button and idles, so
 * each test can then check the toast, the finishing state and the stored rows.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OutpassActivityTest extends ServerTestCase {

    /** OutpassActivity as the class's student list opens it, and the issue screen it then opens. */
    private IssueOutpassActivity openIssueScreenFor(String studentId) {
        signIn("11");
        // These are the same extras the class's student list sets. The issue screen gets the
        // student id through the intent that OutpassActivity starts.
        Intent fromList = new Intent(context, OutpassActivity.class)
                .putExtra("GalraRia.intent.extra.STUDENT_ID", studentId)
                .putExtra("GalraRia.intent.extra.CALL_FROM", "Student");
        OutpassActivity outpass = Robolectric.buildActivity(OutpassActivity.class, fromList).setup().get();
        outpass.findViewById(R.id.btnIssueOutpass).performClick();
        Intent intent = shadowOf(outpass).getNextStartedActivity();
        assertEquals(IssueOutpassActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the test builds the
        // issue screen from the recorded intent.
        return Robolectric.buildActivity(IssueOutpassActivity.class, intent).setup().get();
    }

    private static void submit(IssueOutpassActivity activity) {
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing take the next click
    }

    @Test
    public void theReasonIsSentWithTheStudentAndTheTimeAndStored() {
        IssueOutpassActivity activity = openIssueScreenFor("102");
        ((EditText) activity.findViewById(R.id.edtReason)).setText("Doctor's appointment");
        submit(activity);
        // The request is asynchronous, and the screen finishes only after the server has answered.
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, school.table("Outpasses").size());
        JsonObject outpass = school.table("Outpasses").get(0).getAsJsonObject();
        // The id is sent as the string 102 and stored as a number. IssuedBy holds the signed-in
        // user.
        assertEquals(102, outpass.get("StudentId").getAsInt());
        assertEquals("11", outpass.get("IssuedBy").getAsString());
        assertEquals("Doctor's appointment", outpass.get("Remarks").getAsString());
        // The date sent is the one the screen holds in forDate, not one the test computes.
        assertEquals(activity.forDate, outpass.get("ForDate").getAsString());
    }

    @Test
    public void anEmptyReasonIsRefused() {
        IssueOutpassActivity activity = openIssueScreenFor("102");
        submit(activity);

        // No wait is needed: the toast is already shown after submit's idle, and nothing reaches
        // the table.
        assertEquals("Please enter reason.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, school.table("Outpasses").size());
    }

    @Test
    public void anUnknownStudentShowsTheServersMessage() {
        IssueOutpassActivity activity = openIssueScreenFor("999");
        ((EditText) activity.findViewById(R.id.edtReason)).setText("Going home");
        submit(activity);
        // Waits for any toast, then checks that it carries the server's message for an unknown
        // student id.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No such student.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
