package com.galraria.Fragment;

/**
 * A student's attendance report.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class AttendanceReportFragment extends PlaceholderFragment {
}
