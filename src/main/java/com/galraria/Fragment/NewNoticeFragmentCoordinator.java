package com.galraria.Fragment;

/**
 * Creates a notice for a class.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class NewNoticeFragmentCoordinator extends PlaceholderFragment {

    /** The tag FragmentHolderActivity matches to host this fragment. */
    public static final String coordinatorTag = "NewNoticeFragmentCoordinator";
}
