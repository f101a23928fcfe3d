package com.galraria.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galraria.ServerTestCase;

import org.junit.Test;

/** The timetable screens refuse a picked day outside the signed-in user's school year. */
public class SessionDatesTest extends ServerTestCase {

    @Test
    public void firstAndLastDayOfTheSessionAreInsideItsNeighboursOutside() {
        signIn("11");

        assertTrue(AppUtils.isDateInSession(DateUtils.parse("MMM dd, yyyy", "Apr 01, 2026"), context));
        assertTrue(AppUtils.isDateInSession(DateUtils.parse("MMM dd, yyyy", "Mar 31, 2027"), context));
        assertFalse(AppUtils.isDateInSession(DateUtils.parse("MMM dd, yyyy", "Mar 31, 2026"), context));
        assertFalse(AppUtils.isDateInSession(DateUtils.parse("MMM dd, yyyy", "Apr 01, 2027"), context));
    }
}
