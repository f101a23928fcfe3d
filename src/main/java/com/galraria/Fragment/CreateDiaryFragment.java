package com.galraria.Fragment;

/**
 * Creates a planner (diary) entry for a class.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class CreateDiaryFragment extends PlaceholderFragment {
}
