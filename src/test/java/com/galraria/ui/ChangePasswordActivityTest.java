/*
 * Tests changing the password from the start screen. A valid change finishes the screen, after
 * which only the new password signs in; a wrong old password shows the server's message;
 * mismatched or empty fields are refused before any request is sent. Signing out means removing
 * the stored user id and building a fresh HomeActivity, whose sign-in form is then filled in.
 * Server-side state is checked directly through the school's Users table.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galraria.R;
import com.galraria.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends ServerTestCase {

    private ChangePasswordActivity openFromTheStart() {
        // Signs in as user 11 and opens the screen with the intent the home list starts for its
        // "Change password" entry.
        signIn("11");
        return Robolectric.buildActivity(ChangePasswordActivity.class, openFromHome("Change password")).setup().get();
    }

    /**
     * Fills all three fields and clicks once, without waiting for the server; callers then wait
     * for a toast or for the activity to finish.
     */
    private void submit(ChangePasswordActivity activity, String oldPwd, String newPwd, String confirmPwd) {
        ((EditText) activity.findViewById(R.id.edtOldPwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.edtNewPwd)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.edtConfirmPwd)).setText(confirmPwd);
        activity.findViewById(R.id.btnChangePwd).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing take the next click
    }

    /** Signs out (the session is kept under "UserId") and signs in again through the start. */
    private HomeActivity signInWith(String password) {
        // commit() writes synchronously, so the HomeActivity built next already finds no signed-in
        // user and shows its sign-in form.
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().remove("UserId").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.edtUserId)).setText("11");
        ((EditText) home.findViewById(R.id.edtPassword)).setText(password);
        home.findViewById(R.id.btnSignIn).performClick();
        return home;
    }

    @Test
    public void theNewPasswordSignsInAndTheOldOneNoLonger() {
        ChangePasswordActivity activity = openFromTheStart();
        submit(activity, "teach123", "fresh99", "fresh99");
        waitUntil(activity::isFinishing);
        assertEquals("Password changed.", ShadowToast.getTextOfLatestToast());

        HomeActivity refused = signInWith("teach123");
        // The old password must now be refused, and the sign-in form stays visible.
        waitUntil(() -> "Invalid user id or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.layoutSignIn).getVisibility());

        HomeActivity accepted = signInWith("fresh99");
        waitUntil(() -> accepted.findViewById(R.id.listScreens).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() {
        ChangePasswordActivity activity = openFromTheStart();
        submit(activity, "nope", "fresh99", "fresh99");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("The old password is wrong.", ShadowToast.getTextOfLatestToast());
        // The stored password is still the original one, so a refused change leaves the server
        // unchanged.
        assertEquals("teach123", school.find("Users", "UserId", "11").get("Password").getAsString());
    }

    @Test
    public void aConfirmationThatDiffersOrAnEmptyFieldIsRefusedBeforeSending() {
        ChangePasswordActivity activity = openFromTheStart();
        // The confirmation differs by one character. The toast is asserted with no wait, so the
        // check happens on the click itself, before any request.
        submit(activity, "teach123", "fresh99", "fresh98");
        assertEquals("New password and confirm password do not match.", ShadowToast.getTextOfLatestToast());
        submit(activity, "", "fresh99", "fresh99");
        assertEquals("Please enter old password.", ShadowToast.getTextOfLatestToast());

        // Neither refusal finishes the screen, and the stored password stays unchanged.
        assertTrue(!activity.isFinishing());
        assertEquals("teach123", school.find("Users", "UserId", "11").get("Password").getAsString());
    }
}
