package com.galraria.ui;

import android.os.Bundle;

import com.galraria.R;

import core.ui.base.BaseActivity;

/**
 * Adding a test: only named by the first commit, so the screen just opens.
 */
public class AddTestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
    }
}
