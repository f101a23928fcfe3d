package com.galraria.Fragment;

/**
 * The list of approved works; its name is the CALL_FROM value of the screens it opens.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class ApprovedWorkFragment extends PlaceholderFragment {
}
