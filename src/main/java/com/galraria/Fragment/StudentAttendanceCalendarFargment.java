package com.galraria.Fragment;

/**
 * A student's attendance calendar.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class StudentAttendanceCalendarFargment extends PlaceholderFragment {

    /** The tag FragmentHolderActivity matches to host this fragment. */
    public static final String TAG = "StudentAttendanceCalendarFargment";
}
