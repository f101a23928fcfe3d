package com.galraria.Fragment;

/**
 * The notes between the parents and the school's admin.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class AdminContactFragment extends PlaceholderFragment {
}
