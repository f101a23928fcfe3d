package com.galraria.Fragment;

/**
 * Creates a homework, test or assignment for a teacher class.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class NewHomeworkFragment extends PlaceholderFragment {

    /** The tag FragmentHolderActivity matches to host this fragment. */
    public static final String TAG = "NewHomeworkFragment";
}
