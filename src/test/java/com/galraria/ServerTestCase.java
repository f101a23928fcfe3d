package com.galraria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.galraria.ui.HomeActivity;

import com.galraria.utils.SessionPrefs;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import school.SchoolServer;

/** Starts the school's server stand-in on a free port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected SchoolServer school;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        school = SchoolServer.start(0);
        context = RuntimeEnvironment.getApplication();
        SessionPrefs.setBaseUrl(context, school.baseUrl());
    }

    @After
    public void stopServer() {
        // runs what is still posted, e.g. ButterKnife's re-enabling of clicks after a debounced click
        shadowOf(Looper.getMainLooper()).idle();
        school.stop();
    }

    /** Stores the session that signing in as this user would store (in place of any earlier one). */
    protected void signIn(String userId) {
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().clear().commit();
        SessionPrefs.setBaseUrl(context, school.baseUrl());
        JsonObject user = school.find("Users", "UserId", userId).deepCopy();
        user.remove("Password");
        SessionPrefs.saveUser(context, user);
    }

    /** Taps the start's entry of that title and answers the intent that it starts. */
    protected static Intent openFromHome(String title) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView screens = home.findViewById(R.id.listScreens);
        for (int i = 0; i < screens.getAdapter().getCount(); i++) {
            if (screens.getAdapter().getItem(i).equals(title)) {
                shadowOf(screens).performItemClick(i);
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no " + title + " on the start's list");
    }

    /** Makes the next request of that path fail with the message; later ones are answered as before. */
    protected void failNext(String path, String message) {
        SchoolServer.Route route = school.route(path);
        school.route(path, request -> {
            school.route(path, route);
            return SchoolServer.failure(message);
        });
    }

    /** Holds the replies of that path until the latch is counted down, then answers a failure. */
    protected CountDownLatch holdReplies(String path) {
        CountDownLatch latch = new CountDownLatch(1);
        school.route(path, request -> {
            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return SchoolServer.failure("Late reply");
        });
        return latch;
    }

    /** Lets the held replies go and runs the first one that reaches the main thread. */
    protected static void releaseReplies(CountDownLatch latch) {
        // first runs what leaving the screen left posted, so that what comes next is the reply
        shadowOf(Looper.getMainLooper()).idle();
        latch.countDown();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no reply", !shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on the main thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
