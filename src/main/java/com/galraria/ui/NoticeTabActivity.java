/*
 * Shows the announcement screen and picks the notice fragment for the pagerNew container from the
 * user type in SessionPrefs and the intent extras. With user type 1 and no IS_TEACHER_DASHBORAD
 * extra, one hidden tab shows only PreviousNoticeFragment with admin arguments; otherwise Create
 * and Previous tabs switch between NewNoticeFragment and PreviousNoticeFragment. onCreate reads
 * activityFrom before building the first fragment, and later tab picks go through showTab. Both
 * fill the shared fragmentArgs bundle, which showFragment then attaches. TabPagerAdapter builds
 * the same fragments with its own bundles when onResume rebuilds the hidden ViewPager.
 */
package com.galraria.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.galraria.Fragment.NewNoticeFragment;
import com.galraria.Fragment.PreviousNoticeFragment;
import com.galraria.R;
import com.galraria.utils.AppUtils;
import com.galraria.utils.SessionPrefs;

import core.ui.base.BaseActivity;
import core.ui.base.BaseFragment;

public class NoticeTabActivity extends BaseActivity {

    /**
     * Container that showFragment replaces with each notice fragment; it is made visible in
     * onCreate while the ViewPager is hidden.
     */
    @BindView(R.id.pagerNew)
    LinearLayout mPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * Read in onResume, where it is also rebuilt before being set on the ViewPager.
     */
    private TabPagerAdapter adapter;
    /**
     * Shared between the fragment builders and showFragment: showFragment attaches whatever this
     * bundle holds at the time of the call, so it has to be filled first.
     */
    Bundle fragmentArgs = new Bundle();
    /**
     * Stays empty unless the extra_activity_from extra is AdminTeacher or AdminTeacherNotice; a
     * non-empty value makes the single-tab branch pass the teacher ids.
     */
    private String activityFrom = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    private void showTab(int position) {
        Fragment frgThis = null;
        // A fresh bundle keeps one tab's keys out of the next, so a SUBID copied for Create does
        // not reach Previous.
        fragmentArgs = new Bundle();

        // In single-tab mode the position is ignored, because that mode adds only one tab.
        if (SessionPrefs.getUserType(this) == 1 && !getIntent().getExtras().containsKey("GalraRia.intent.extra.IS_TEACHER_DASHBORAD")) {
            frgThis = new PreviousNoticeFragment();

            if (getIntent().getExtras() != null) {
                // The int ids are copied only when present, so the fragment sees the key missing
                // rather than the -1 default.
                if (getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_CLASS_ID"))
                    fragmentArgs.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));

                fragmentArgs.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_ID"))
                    fragmentArgs.putInt("GalraRia.intent.extra.CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.CLASS_ID", -1));

                // Copied without a key check; Bundle.getString gives null when the extra is
                // absent.
                fragmentArgs.putString("GalraRia.intent.extra.CLASS_NAME", getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                fragmentArgs.putBoolean("GalraRia.intent.extra.is_admin", true);

                // AdminTeacher and AdminTeacherNotice both pass the two teacher ids, and only
                // AdminTeacherNotice also sets the extra_activity_from flag.
                if (!TextUtils.isEmpty(activityFrom)) {
                    if (activityFrom.equalsIgnoreCase("AdminTeacherNotice"))
                        fragmentArgs.putBoolean("extra_activity_from", true);

                    fragmentArgs.putString("GalraRia.intent.extra.TEACHER_ID", getIntent().getExtras().getString("GalraRia.intent.extra.TEACHER_ID"));
                    fragmentArgs.putString("GalraRia.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("GalraRia.intent.extra.USer_TEACHER_ID"));
                }
                frgThis.setArguments(fragmentArgs);
            }
        } else {
            switch (position) {
                case 0:
                    frgThis = new NewNoticeFragment();

                    if (getIntent().getExtras() != null) {
                        if (getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_CLASS_ID"))
                            fragmentArgs.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));

                        fragmentArgs.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                        if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_ID"))
                            fragmentArgs.putInt("GalraRia.intent.extra.CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.CLASS_ID", -1));
                        if (getIntent().getExtras().containsKey("GalraRia.intent.extra.SUBID"))
                            fragmentArgs.putString("GalraRia.intent.extra.SUBID", getIntent().getExtras().getString("GalraRia.intent.extra.SUBID"));

                        if (getIntent().getExtras().containsKey(AppUtils.IS_NOTICE))
                            fragmentArgs.putBoolean(AppUtils.IS_NOTICE, getIntent().getBooleanExtra(AppUtils.IS_NOTICE, false));

                        frgThis.setArguments(fragmentArgs);
                    }
                    break;

                case 1:
                    frgThis = new PreviousNoticeFragment();

                    if (getIntent().getExtras() != null) {
                        if (getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_CLASS_ID"))
                            fragmentArgs.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));

                        fragmentArgs.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                        // Only the Previous tab in two-tab mode sets APPROVAL_STATUS; the
                        // single-tab branch sends is_admin instead.
                        fragmentArgs.putBoolean("GalraRia.intent.extra.APPROVAL_STATUS", true);
                        frgThis.setArguments(fragmentArgs);
                    }
                    break;

                // Any other position returns before showFragment, so the current fragment stays in
                // place.
                default:
                    return;
            }
        }
        showFragment(frgThis);
    }

    /**
     * Replaces the pagerNew contents with the fragment and overwrites its arguments with
     * fragmentArgs, whatever the fragment was given before.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pagerNew, fragment);

        // Callers pass a fragment whose arguments were taken from fragmentArgs, so setting them
        // again here keeps the same values.
        fragment.setArguments(fragmentArgs);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The first fragment that consumes the back press stops the activity from closing
        boolean canHandle = false;
        // Every fragment the support manager holds is checked in list order, and non-BaseFragment
        // entries are skipped.
        List<androidx.fragment.app.Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Object fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                canHandle = ((BaseFragment) fragment).handleBackPress();
                if (canHandle) break;
            }
        }

        // Without this, a fragment that consumed the press would still let the activity close.
        if (!canHandle)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The "Messages" title set here is always overwritten below.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Messages");
        }

        // For example, a CLASS_NAME of "Grade 4" gives "Announcements - Grade 4"; only the plain
        // title goes through AppUtils.translate.
        if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_NAME"))
            getSupportActionBar().setTitle("Announcements" + " - " + getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
        else
            getSupportActionBar().setTitle(AppUtils.translate("Announcements"));


        // Same test as in showTab and getItem; the tab count made here decides which positions the
        // listener can report.
        if (SessionPrefs.getUserType(this) == 1 && !getIntent().getExtras().containsKey("GalraRia.intent.extra.IS_TEACHER_DASHBORAD")) {
            TabLayout.Tab createTab = tabLayout.newTab();
            // The single tab has no text and a transparent indicator, and the whole layout is
            // hidden, so no tab choice is shown.
            createTab.setText("");
            tabLayout.addTab(createTab);

            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            tabLayout.setVisibility(View.GONE);
        } else {
            TabLayout.Tab createTab = tabLayout.newTab();
            createTab.setText("Create");
            tabLayout.addTab(createTab);

            TabLayout.Tab previousTab = tabLayout.newTab();
            previousTab.setText("Previous");
            tabLayout.addTab(previousTab);
        }
        // Normal and selected text share one colour, so the selected tab is not marked by its text
        // colour.
        tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);

        // This runs before the first fragment is built, because the single-tab branch below reads
        // activityFrom to decide whether to pass the teacher ids.
        if (getIntent().getExtras() != null)
            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                if (getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacher") || getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacherNotice")) {
                    activityFrom = getIntent().getExtras().getString("extra_activity_from");
                }
            }

        // The first fragment is chosen here rather than through the listener: addTab selects the
        // first tab before the listener is set, so no selection callback fires for it.
        Fragment frgThis = null;

        if (SessionPrefs.getUserType(this) == 1 && !getIntent().getExtras().containsKey("GalraRia.intent.extra.IS_TEACHER_DASHBORAD")) {
            frgThis = new PreviousNoticeFragment();

            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_CLASS_ID"))
                    fragmentArgs.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));

                fragmentArgs.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_ID"))
                    fragmentArgs.putInt("GalraRia.intent.extra.CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.CLASS_ID", -1));

                fragmentArgs.putString("GalraRia.intent.extra.CLASS_NAME", getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                fragmentArgs.putBoolean("GalraRia.intent.extra.is_admin", true);

                if (!TextUtils.isEmpty(activityFrom)) {
                    if (activityFrom.equalsIgnoreCase("AdminTeacherNotice"))
                        fragmentArgs.putBoolean("extra_activity_from", true);

                    fragmentArgs.putString("GalraRia.intent.extra.TEACHER_ID", getIntent().getExtras().getString("GalraRia.intent.extra.TEACHER_ID"));
                    fragmentArgs.putString("GalraRia.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("GalraRia.intent.extra.USer_TEACHER_ID"));
                }
                frgThis.setArguments(fragmentArgs);
            }
        } else {
            // In two-tab mode the first screen is always Create, matching the first tab that
            // addTab selected.
            frgThis = new NewNoticeFragment();

            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_CLASS_ID"))
                    fragmentArgs.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));

                fragmentArgs.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_ID"))
                    fragmentArgs.putInt("GalraRia.intent.extra.CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.CLASS_ID", -1));
                if (getIntent().getExtras().containsKey("GalraRia.intent.extra.SUBID"))
                    fragmentArgs.putString("GalraRia.intent.extra.SUBID", getIntent().getExtras().getString("GalraRia.intent.extra.SUBID"));

                if (getIntent().getExtras().containsKey(AppUtils.IS_NOTICE))
                    fragmentArgs.putBoolean(AppUtils.IS_NOTICE, getIntent().getBooleanExtra(AppUtils.IS_NOTICE, false));

                frgThis.setArguments(fragmentArgs);
            }
        }
        // At this point fragmentArgs is still the bundle the field started with, now filled above,
        // so showFragment attaches the same values.
        showFragment(frgThis);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Fragments are shown in the pagerNew container through fragment transactions, and the
        // ViewPager stays hidden.
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);

        // Set after the tabs exist, so only later taps reach showTab.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position goes to showTab, which treats 0 and 1 as Create and Previous.
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab that is already selected does not rebuild its fragment.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so a fragment can consume it just
            // like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the same fragments as showTab, keyed by page position, with a new Bundle for each
     * call instead of the shared fragmentArgs.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            Fragment frgThis = null;

            // In single-tab mode every position gives a PreviousNoticeFragment with admin
            // arguments.
            if (SessionPrefs.getUserType(NoticeTabActivity.this) == 1 && !getIntent().getExtras().containsKey("GalraRia.intent.extra.IS_TEACHER_DASHBORAD")) {
                frgThis = new PreviousNoticeFragment();

                if (getIntent().getExtras() != null) {
                    {
                        if (getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_CLASS_ID"))
                            args.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));

                        args.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                        if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_ID"))
                            args.putInt("GalraRia.intent.extra.CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.CLASS_ID", -1));

                        args.putString("GalraRia.intent.extra.CLASS_NAME", getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
                        args.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                        args.putBoolean("GalraRia.intent.extra.is_admin", true);

                        if (!TextUtils.isEmpty(activityFrom)) {
                            if (activityFrom.equalsIgnoreCase("AdminTeacherNotice"))
                                args.putBoolean("extra_activity_from", true);

                            args.putString("GalraRia.intent.extra.TEACHER_ID", getIntent().getExtras().getString("GalraRia.intent.extra.TEACHER_ID"));
                            args.putString("GalraRia.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("GalraRia.intent.extra.USer_TEACHER_ID"));
                        }
                        frgThis.setArguments(args);
                    }
                }
            } else {
                // Positions other than 0 and 1 fall through the switch and return null.
                switch (position) {
                    case 0:
                        frgThis = new NewNoticeFragment();

                        if (getIntent().getExtras() != null) {
                            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_CLASS_ID"))
                                args.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));

                            args.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_ID"))
                                args.putInt("GalraRia.intent.extra.CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.CLASS_ID", -1));
                            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.SUBID"))
                                args.putString("GalraRia.intent.extra.SUBID", getIntent().getExtras().getString("GalraRia.intent.extra.SUBID"));

                            if (getIntent().getExtras().containsKey(AppUtils.IS_NOTICE))
                                args.putBoolean(AppUtils.IS_NOTICE, getIntent().getBooleanExtra(AppUtils.IS_NOTICE, false));

                            frgThis.setArguments(args);
                        }
                        break;

                    case 1:
                        frgThis = new PreviousNoticeFragment();

                        if (getIntent().getExtras() != null) {
                            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_CLASS_ID"))
                                args.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", -1));

                            args.putBoolean("GalraRia.intent.extra.DATE", getIntent().getBooleanExtra("GalraRia.intent.extra.DATE", false));
                            args.putBoolean("GalraRia.intent.extra.APPROVAL_STATUS", true);
                            frgThis.setArguments(args);
                        }
                        break;


                }
            }
            return frgThis;
        }

        @Override
        public int getCount() {
            // Set from tabLayout.getTabCount() in onResume: 1 in single-tab mode and 2 otherwise.
            return tabCount;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuild the pager after details were changed elsewhere and show the previous notices
        if (adapter != null && ViewDetailsActivity.isDataUpdated) {
            // The adapter is rebuilt only while ViewDetailsActivity.isDataUpdated is set, and the
            // flag is cleared below so each change triggers one rebuild.
            adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            // Position 1 is the Previous page in two-tab mode.
            viewPager.setCurrentItem(1);
            ViewDetailsActivity.isDataUpdated = false;
        }

    }
}
