/*
 * Starts a school server on a configurable port, saves its address as the app's base URL and
 * builds HomeActivity under Robolectric. It then prints the visible text of the activity's window
 * as an indented tree. The server is stopped in a finally block, so the port is released even when
 * setup or printing throws.
 */
package com.galraria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galraria.ui.HomeActivity;
import com.galraria.utils.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.SchoolServer;

/**
 * The start command (see README): runs the school's server stand-in on port 8080, launches
 * HomeActivity under Robolectric and prints what its first screen shows. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        // The port comes from the "port" system property, for example -Dport=9000, and is 8080
        // when that property is unset.
        SchoolServer school = SchoolServer.start(Integer.getInteger("port", 8080));
        try {
            // The address is stored before the activity is built, because setup() runs onCreate
            // through onResume and the activity should already see the server's address then.
            SessionPrefs.setBaseUrl(RuntimeEnvironment.getApplication(), school.baseUrl());
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Runs the messages queued on the main looper during setup, so work posted there is
            // reflected in the views before they are printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("School server at " + school.baseUrl() + "; HomeActivity shows:");
            print(activity.getWindow().getDecorView(), "");
        } finally {
            school.stop();
        }
    }

    /**
     * Walks the view tree depth first and skips any view that is not VISIBLE together with its
     * whole subtree. Each TextView, including subclasses such as EditText and Button, prints its
     * class name, its text and its hint in brackets when one is set. Each nesting level adds two
     * spaces to the indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
