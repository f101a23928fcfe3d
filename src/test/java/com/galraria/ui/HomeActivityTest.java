/*
 * Drives the home screen's sign-in form against the test server. A correct id and password must
 * store the session and replace the form with the list of screens. A wrong password must leave the
 * form up, store no user id and show the server's own message as a toast.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.utils.SessionPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends ServerTestCase {

    /**
     * Fills both fields and clicks sign in without waiting for anything, so each caller waits for
     * its own sign that the reply has arrived.
     */
    private HomeActivity signInWith(String userId, String password) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtUserId)).setText(userId);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.btnSignIn).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheSessionAndShowsTheScreens() {
        HomeActivity activity = signInWith("11", "teach123");
        ListView list = activity.findViewById(R.id.listScreens);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);

        assertEquals("11", SessionPrefs.getUserId(activity));
        // User 11, who appears as a teacher in the other tests here, is stored with user type 3.
        assertEquals(3, SessionPrefs.getUserType(activity));
        assertEquals("Notices", list.getAdapter().getItem(0));
        // getPosition needs the adapter cast and answers -1 for an entry that is missing, so this
        // also proves "Free Teachers" is listed at all.
        assertEquals(4, ((ArrayAdapter<String>) list.getAdapter()).getPosition("Free Teachers"));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSignIn).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        HomeActivity activity = signInWith("11", "wrong");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid user id or password.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSignIn).getVisibility());
        assertEquals("", SessionPrefs.getUserId(activity));
    }
}
