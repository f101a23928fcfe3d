package com.galraria.Fragment;

/**
 * The new-card screen that FragmentHolderActivity hosts under TAG; its content is not part of this
 * program.
 */
public class NewWarningCardFragment extends PlaceholderFragment {

    public static String TAG = "NewWarningCardFragment";
}
