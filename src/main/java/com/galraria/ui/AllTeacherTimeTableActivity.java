/*
 * Hosts AllTeacherTimeTableFragment in a plain fragment frame, with an up button that closes the
 * screen. The intent supplies the toolbar title and a class id. That id goes both into a static
 * field, which other code can read or overwrite, and into the fragment's arguments.
 */
package com.galraria.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.galraria.Fragment.AllTeacherTimeTableFragment;
import com.galraria.R;

import core.ui.base.BaseActivity;

/**
 * A class's timetable (AllTeacherTimeTableFragment) for staff, titled with the class's name.
 * selectedClassId is the class shown; the fragment sets it when the class is switched.
 */
public class AllTeacherTimeTableActivity extends BaseActivity {

    /**
     * Static, so it outlives this instance and is shared by every screen in the process; a later
     * onCreate overwrites it.
     */
    public static int selectedClassId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("GalraRia.intent.extra.CLASS_NAME"));
        // Falls back to 0 when the intent carries no class id.
        selectedClassId = getIntent().getIntExtra("GalraRia.intent.extra.CLASS_ID", 0);
        // The fragment is added only on a fresh start; after a configuration change the fragment
        // manager restores the old fragment, and adding another would stack a duplicate under the
        // same tag.
        if (savedInstanceState == null) {
            AllTeacherTimeTableFragment fragment = new AllTeacherTimeTableFragment();
            Bundle args = new Bundle();
            args.putInt("GalraRia.intent.extra.CLASS_ID", selectedClassId);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentFrame, fragment, AllTeacherTimeTableFragment.TAG).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and just closes this screen, with no
        // parent navigation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
