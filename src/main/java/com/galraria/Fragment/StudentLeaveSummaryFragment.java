package com.galraria.Fragment;

/**
 * The students' leave summary.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class StudentLeaveSummaryFragment extends PlaceholderFragment {
}
