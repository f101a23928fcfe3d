package com.galraria.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galraria.R;

import core.ui.base.BaseFragment;

/**
 * Base of the fragments whose content is not part of this program: each opens with a plain
 * layout.
 */
public abstract class PlaceholderFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_placeholder, container, false);
    }
}
