package com.galraria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galraria.R;

import core.ui.base.BaseActivity;

/**
 * A student's outpasses, opened from the class's student list with STUDENT_ID as a String; its
 * list is not part of this program. Its one action opens IssueOutpassActivity for that student,
 * which reads the id as an int.
 */
public class OutpassActivity extends BaseActivity {

    private static final int REQUEST_ISSUE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_outpass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Outpass");
        final int studentId = Integer.parseInt(getIntent().getStringExtra("GalraRia.intent.extra.STUDENT_ID"));
        findViewById(R.id.btnIssueOutpass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(OutpassActivity.this, IssueOutpassActivity.class)
                        .putExtra("GalraRia.intent.extra.STUDENT_ID", studentId), REQUEST_ISSUE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ISSUE && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, "Outpass issued.", Toast.LENGTH_SHORT).show();
        }
    }
}
