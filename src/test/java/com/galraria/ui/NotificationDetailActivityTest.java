/*
 * Checks how the screen behind a tapped push notification routes each notice type. It starts the
 * screen matching the type, passes the ids and the type on, and finishes itself. No server is
 * involved, because only the started intent and the finishing flag are read.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galraria.Fragment.PreviousWarningCardFragment;
import com.galraria.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationDetailActivityTest {

    /** A tapped push notification of the type with its ids. */
    private static NotificationDetailActivity open(String noticeType) {
        // The ids are put in as strings, and assertOpens expects these same strings to arrive on
        // the next screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class)
                .putExtra(AppUtils.NOTICE_TYPE, noticeType)
                .putExtra(AppUtils.ID, "3")
                .putExtra(AppUtils.STUDENT_ID, "101");
        return Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
    }

    private static void assertOpens(String noticeType, Class<?> screen) {
        NotificationDetailActivity activity = open(noticeType);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The notice type is passed as the failure message, so a failing call names the type that
        // went wrong.
        assertEquals(noticeType, screen.getName(), next.getComponent().getClassName());
        assertEquals("Notification", next.getStringExtra("extra_activity_from"));
        assertEquals("3", next.getStringExtra("GalraRia.intent.extra.ID"));
        assertEquals(noticeType, next.getStringExtra("GalraRia.intent.extra.NOTICE_TYPE"));
        assertEquals("101", next.getStringExtra("GalraRia.intent.extra.STUDENT_ID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensTheScreenOfTheTypeAndCloses() {
        assertOpens("Notice", ViewDetailsActivity.class);
        // Lowercase work goes to the same screen as Notice.
        assertOpens("work", ViewDetailsActivity.class);
        assertOpens("WCardApproval", AdminWaningCardActivity.class);
        assertOpens("ParentNoteComment", AdminNoteDetailActivity.class);
        assertOpens("Outpass", OutpassActivity.class);
        // This type opens a fragment host, so only the fragment tag it asks for is checked.
        NotificationDetailActivity cards = open("WCardParent");
        assertEquals(PreviousWarningCardFragment.TAG, shadowOf(cards).getNextStartedActivity().getStringExtra("GalraRia.intent.extra.frag_tag"));
    }

    @Test
    public void anUnknownTypeJustCloses() {
        NotificationDetailActivity activity = open("Birthday");
        // An unknown type starts nothing, yet the screen still finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
