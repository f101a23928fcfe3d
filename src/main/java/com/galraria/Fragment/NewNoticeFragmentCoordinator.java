package com.galraria.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galraria.R;

/**
 * Creates a notice for a class.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class NewNoticeFragmentCoordinator extends Fragment {

    /** The tag FragmentHolderActivity matches to host this fragment. */
    public static final String coordinatorTag = "NewNoticeFragmentCoordinator";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_placeholder, container, false);
    }
}
