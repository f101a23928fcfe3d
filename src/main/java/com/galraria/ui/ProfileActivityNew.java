package com.galraria.ui;

import android.os.Bundle;

import com.galraria.R;

import core.ui.base.BaseActivity;

/**
 * The student profile screen that the student lists open; its content is not part of this program.
 */
public class ProfileActivityNew extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Profile");
    }
}
