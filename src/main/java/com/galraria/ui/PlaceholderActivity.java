package com.galraria.ui;

import android.os.Bundle;

import com.galraria.R;

import core.ui.base.BaseActivity;

/**
 * Base of the screens whose content is not part of this program: each opens with its title (its
 * label in the manifest) and a plain layout.
 */
public abstract class PlaceholderActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_placeholder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
    }
}
