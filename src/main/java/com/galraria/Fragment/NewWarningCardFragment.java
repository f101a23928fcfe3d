package com.galraria.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galraria.R;

import core.ui.base.BaseFragment;

/**
 * The new-card screen that FragmentHolderActivity hosts under TAG; its content is not part of this
 * program.
 */
public class NewWarningCardFragment extends BaseFragment {

    public static String TAG = "NewWarningCardFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_warning_card, container, false);
    }
}
