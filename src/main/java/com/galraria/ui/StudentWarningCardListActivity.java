package com.galraria.ui;

import android.os.Bundle;

import com.galraria.R;

import core.ui.base.BaseActivity;

/**
 * The warning or appreciation cards of a class's students.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class StudentWarningCardListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_placeholder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Warning cards");
    }
}
