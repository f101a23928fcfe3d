package com.galraria.ui;

import android.os.Bundle;

import com.galraria.R;

import core.ui.base.BaseActivity;

/**
 * The easy-fee details screen that the student lists open when the school has IsEasyFee; its
 * content is not part of this program.
 */
public class AdminEasyFeeDetailsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Fee Details");
    }
}
