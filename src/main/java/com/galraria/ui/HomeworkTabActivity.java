/*
 * Shows one class's homework screens under a tab strip. The fragment is swapped into the pagerNew
 * container, and the ViewPager is hidden. onCreate reads the intent extras, builds tabs by
 * SessionPrefs.getUserType and commits the first fragment. Picking a tab then calls showTab, which
 * fills the shared arguments Bundle and passes the fragment to addFragment. onCreate, showTab and
 * the pager adapter all write into that one Bundle, and addFragment attaches it to whatever
 * fragment it commits.
 */
package com.galraria.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.galraria.Fragment.NewHomeworkFragment;
import com.galraria.Fragment.PreviousHomeworkFragment;
import com.galraria.R;
import com.galraria.utils.AppUtils;
import com.galraria.utils.SessionPrefs;

import core.ui.base.BaseActivity;
import core.view.activity.BackHandler;

import java.util.List;

public class HomeworkTabActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    HomeworkPagerAdapter pagerAdapter;
    /**
     * Shared Bundle that onCreate, showTab and getItem write into. addFragment attaches this field
     * to the fragment it commits, not the fragment's own arguments, so this field must hold the
     * right extras before each addFragment call.
     */
    Bundle arguments = new Bundle();
    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    /**
     * Set in onCreate only when the intent has TEACHER_ID; otherwise it stays null and null goes
     * into the type-1 argument Bundle.
     */
    private String teacherId;

    /**
     * Builds the fragment for a tab position and commits it. User type 1 ignores the position and
     * always gets PreviousHomeworkFragment with the admin extras. Other users get
     * NewHomeworkFragment at 0 and PreviousHomeworkFragment at 1; any other position returns and
     * leaves the screen unchanged.
     */
    private void showTab(int position)
    {
        // A fresh Bundle, so extras put for an earlier tab, such as DATE from CREATE, are not
        // carried into the next fragment.
        arguments = new Bundle();
        Fragment fragment;
        if (SessionPrefs.getUserType(HomeworkTabActivity.this) == 1)
        {
            fragment = new PreviousHomeworkFragment();

            // -1 is what the fragment receives when the intent carries no class id.
            arguments.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID",getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));
            arguments.putString("GalraRia.intent.extra.TEACHER_ID",teacherId);
            arguments.putString("GalraRia.intent.extra.CLASS_NAME",getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
            arguments.putBoolean("GalraRia.intent.extra.is_admin",true);
        }
        else
        {
            switch (position) {
                case 0:
                    fragment = new NewHomeworkFragment();
                    arguments.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));
                    // DATE defaults to true when the intent lacks it.
                    arguments.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", true));
                    break;
                case 1:
                    fragment = new PreviousHomeworkFragment();
                    arguments.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));
                    break;
                default:
                    return;
            }
        }
        // addFragment calls setArguments again with the same arguments field, so both calls hand
        // over this Bundle.
        fragment.setArguments(arguments);
        addFragment(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    /**
     * Replaces whatever fragment is in pagerNew with newFragment, so only the latest homework
     * fragment is shown. No back stack entry is added, so back does not return to the previous
     * tab's fragment.
     */
    public void addFragment(Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.pagerNew, newFragment);
        // Runs before commit, while the fragment is not yet attached, and overwrites any arguments
        // the caller set with the shared field.
        newFragment.setArguments(arguments);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit is asynchronous; the fragment manager performs the replace later on the main
        // thread.
        transaction.commit();
    }

    /**
     * Offers the back press to each fragment that implements BackHandler, in fragment manager
     * order. The first one returning true consumes it; if none does, the activity's default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean backHandled = false;
        for (Object f : fragments) {
            if (f instanceof BackHandler) {
                backHandled = ((BackHandler) f).handleBackPress();
                if (backHandled) {
                    break;
                }
            }
        }
        if (!backHandled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        // getExtras is read without a null check here, so the launching intent must carry extras.
        if (getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_ID"))
        {
            teacherId = getIntent().getExtras().getString("GalraRia.intent.extra.TEACHER_ID");
        }

        if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_NAME"))
        {
            // With CLASS_NAME "Maths" the title becomes "Work - Maths"; this text is not passed
            // through AppUtils.translate as the fallback is.
            getSupportActionBar().setTitle("Work - "+getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
        }
        else
        {
            getSupportActionBar().setTitle(AppUtils.translate("Work"));

        }

        // User type 1 gets a single hidden tab with a transparent indicator, so it has no tab to
        // pick. Other users get CREATE at index 0 and PREVIOUS at index 1, matching showTab's
        // switch.
        if (SessionPrefs.getUserType(this) == 1)
        {
            tabLayout.addTab(tabLayout.newTab().setText(""));
            tabLayout
                    .setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            tabLayout.setVisibility(View.GONE);
        }
        else {
            tabLayout.addTab(tabLayout.newTab().setText("CREATE"));

            tabLayout.addTab(tabLayout.newTab().setText("PREVIOUS"));
        }

        // The first screen is committed here, before the tab listener is attached. It matches
        // index 0: Previous for type 1, New otherwise.
        if (SessionPrefs.getUserType(this) == 1)
        {
            arguments = new Bundle();
            Fragment newFragment = new PreviousHomeworkFragment();
            // The null check only guards filling the Bundle; addFragment still attaches the
            // (possibly empty) fresh Bundle.
            if (getIntent().getExtras() != null) {
                arguments.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));
                arguments.putString("GalraRia.intent.extra.TEACHER_ID",teacherId);
                arguments.putString("GalraRia.intent.extra.CLASS_NAME",getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
                arguments.putBoolean("GalraRia.intent.extra.is_admin",true);
                newFragment.setArguments(arguments);

            }
            addFragment(newFragment);
        }
        else {
            arguments = new Bundle();

            Fragment newFragment = new NewHomeworkFragment();
            if (getIntent().getExtras() != null) {
                arguments.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));
                arguments.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", true));
                newFragment.setArguments(arguments);

            }
            addFragment(newFragment);
        }
        // All visible content goes through the pagerNew container; the ViewPager stays hidden.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);

        // Reselecting or leaving a tab does nothing, so the current fragment is not rebuilt on a
        // repeated tap.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Only this callback acts. It passes tab.getPosition() to showTab, whose switch expects 0 or
                // 1.
                showTab(tab.getPosition());
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow finishes this activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when an adapter exists and ViewDetailsActivity.isDataUpdated is set. It rebuilds
        // the pager on index 1 (PREVIOUS), then clears the flag so it happens once per change.
        if (pagerAdapter != null && ViewDetailsActivity.isDataUpdated)
        {
            // The page count equals the tab count: 2 for regular users, 1 for type 1. With one
            // page, ViewPager clamps setCurrentItem(1) to 0.
            pagerAdapter = new HomeworkPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(1);
            ViewDetailsActivity.isDataUpdated = false;
        }
    }

    /**
     * Pager adapter that builds the same fragments as showTab, chosen by page position and user
     * type.
     */
    public class HomeworkPagerAdapter extends FragmentPagerAdapter {

        int tabCount;

        public HomeworkPagerAdapter(FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager);
            this.tabCount = tabCount;
        }

        /**
         * Unlike showTab, this writes into the shared arguments field without replacing it first.
         * Keys put by earlier calls, such as DATE after page 0, stay in the Bundle.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            if (SessionPrefs.getUserType(HomeworkTabActivity.this)== 1)
            {
                fragment = new PreviousHomeworkFragment();
                arguments.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID",getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));
                arguments.putString("GalraRia.intent.extra.TEACHER_ID",teacherId);
                arguments.putString("GalraRia.intent.extra.CLASS_NAME",getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
                arguments.putBoolean("GalraRia.intent.extra.is_admin",true);
            }
            else
            {
                switch (position) {
                    case 0:
                        fragment = new NewHomeworkFragment();
                        arguments.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));
                        arguments.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", true));
                        break;
                    case 1:
                        fragment = new PreviousHomeworkFragment();
                        arguments.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));
                        break;
                    default:
                        // Positions other than 0 and 1 produce no fragment for non-type-1 users.
                        return null;
                }
            }
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

}
