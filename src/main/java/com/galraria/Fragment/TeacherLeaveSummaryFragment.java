package com.galraria.Fragment;

/**
 * The teachers' leave summary.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class TeacherLeaveSummaryFragment extends PlaceholderFragment {
}
