/*
 * Reads a screen tag and a few ids from the launching intent's extras and picks the matching
 * screen in onCreate. It then sets the toolbar title, gives the screen its arguments and replaces
 * whatever is in the content frame with it. A screen the fragment manager already holds under the
 * same tag is reused instead of being created again. Back presses, from the device or the
 * toolbar's up arrow, go first to any hosted screen that implements BackHandler. They reach the
 * default back behavior only when no such screen consumes them.
 */
package com.galraria.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.galraria.Fragment.AdminContactFragment;
import com.galraria.Fragment.AllTeacherTimeTableFragment;
import com.galraria.Fragment.AttendanceReportFragment;
import com.galraria.Fragment.CreateDiaryFragment;
import com.galraria.Fragment.HomeworkNoticeFragment;
import com.galraria.Fragment.NewHomeworkFragment;
import com.galraria.Fragment.NewNoticeFragment;
import com.galraria.Fragment.NewNoticeFragmentCoordinator;
import com.galraria.Fragment.NewWarningCardFragment;
import com.galraria.Fragment.PreviousHomeworkFragment;
import com.galraria.Fragment.PreviousNoticeFragment;
import com.galraria.Fragment.PreviousWarningCardFragment;
import com.galraria.Fragment.StudentAttendanceCalendarFargment;
import com.galraria.Fragment.StudentLeaveSummaryFragment;
import com.galraria.Fragment.StudentListFragment;
import com.galraria.Fragment.TeacherLeaveSummaryFragment;
import com.galraria.R;
import com.galraria.utils.AppUtils;

import core.view.activity.BackHandler;
import core.ui.base.BaseActivity;

/**
 * Hosts one screen chosen by the "GalraRia.intent.extra.frag_tag" extra and puts it in
 * R.id.contentFrame. Tag matching ignores case.
 */
public class FragmentHolderActivity extends BaseActivity {



    /**
     * The layout returned here must contain the R.id.contentFrame container that every branch of
     * onCreate replaces into.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    /**
     * Offers the press to each attached fragment that implements BackHandler, in the fragment
     * manager's order, and stops at the first one that returns true. Only when none returns true,
     * or none implements the interface, does the default behavior run. No transaction here adds to
     * the back stack, so the default behavior leaves the activity.
     */
    @Override
    public void onBackPressed() {
        boolean handled = false;
        // getFragments can return fragments of any type, so each one is checked with instanceof
        // before the cast.
        for (Object fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BackHandler) {
                handled = ((BackHandler) fragment).handleBackPress();
                if(handled) {
                    break;
                }
            }
        }

        if(!handled) {
            super.onBackPressed();
        }
    }

    /**
     * SetTextI18n is suppressed because several titles are built by joining literal text with
     * values from the extras.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(FragmentHolderActivity.this);

        // The up indicator and the action bar are only set up when the base layout provides a
        // toolbar; the branches below set their titles on that same action bar.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        // This shared argument bundle is used only by the homework and attendance-report branches;
        // the other branches build their own bundle or pass the intent extras whole.
        Bundle bundle = new Bundle();

        // With no extras at all, nothing is added and the content frame stays empty.
        if (getIntent().getExtras() != null) {
            String fragName = getIntent().getExtras().getString("GalraRia.intent.extra.frag_tag");
            // PARENT_ID is read for every tag but forwarded only by the previous-notice branch.
            String parentId = getIntent().getExtras().getString("GalraRia.intent.extra.PARENT_ID");

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction;

            // Homework for one student. The title is "Homework - " plus the name extra when that
            // key is present, otherwise the translated "Homework". The branch forwards STUDENT_ID
            // and the extra_activity_from marker.
            if (fragName.equalsIgnoreCase(PreviousHomeworkFragment.TAG)) {

                // The lookup uses the tag exactly as it arrived, while replace registers the
                // constant tag. An existing fragment is therefore found only when both have the
                // same case; otherwise a new instance is created.
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new PreviousHomeworkFragment();

                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.name")) {
                    getSupportActionBar().setTitle("Homework - "+ getIntent().getExtras().getString("GalraRia.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.translate("Homework"));
                }

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, PreviousHomeworkFragment.TAG);

                // Bundle.getInt returns 0 when STUDENT_ID is absent, so the fragment then receives
                // 0.
                bundle.putInt("GalraRia.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("GalraRia.intent.extra.STUDENT_ID"));
                bundle.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));

                // This branch does not commit on its own; it falls through to the shared
                // transition and commit after the if-chain.
                fragment.setArguments(bundle);

            } else if (fragName.equalsIgnoreCase("AttendanceReport")) {

                // Works the same way as the homework branch, with an "Attendance" title and the
                // literal tag "AttendanceReport", and it also relies on the shared commit.
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new AttendanceReportFragment();

                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.name")) {
                    getSupportActionBar().setTitle("Attendance - "+ getIntent().getExtras().getString("GalraRia.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.translate("Attendance"));
                }

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "AttendanceReport");

                bundle.putInt("GalraRia.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("GalraRia.intent.extra.STUDENT_ID"));
                bundle.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));

                fragment.setArguments(bundle);
            }
            else if (fragName.equalsIgnoreCase("PreviousNoticeFragment")) {

                // The previous-notice screen gets a fresh bundle carrying only PARENT_ID, which is
                // null when the caller left it out. The branch commits and returns on its own.
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);
                Bundle bundl = new Bundle();

                if (fragment == null)
                    fragment = new PreviousNoticeFragment();

                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.name")) {
                    getSupportActionBar().setTitle("Notice - "+ getIntent().getExtras().getString("GalraRia.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.translate("Notice"));
                }

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "PreviousNoticeFragment");

                bundl.putString("GalraRia.intent.extra.PARENT_ID", parentId);

                fragment.setArguments(bundl);

                // The branches that return early commit with the same no-animation setting that
                // the shared tail uses.
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;

            } else if (fragName.equalsIgnoreCase(AllTeacherTimeTableFragment.TAG)) {

                // All-teacher timetable. The title is always the translated "Timetable", and
                // USER_TYPE is fixed to "parent" whatever the caller sent.
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);
                Bundle bundl = new Bundle();

                if (fragment == null)
                    fragment = new AllTeacherTimeTableFragment();

                getSupportActionBar().setTitle(AppUtils.translate("Timetable"));


                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, AllTeacherTimeTableFragment.TAG);

                // Here CLASS_ID must arrive as a String and is parsed to int, so "12" becomes 12.
                // A missing or non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                bundl.putInt("GalraRia.intent.extra.CLASS_ID", Integer.parseInt(getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_ID")));
                bundl.putString("GalraRia.intent.extra.USER_TYPE", "parent");

                fragment.setArguments(bundl);

                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;

            } else if (fragName.equalsIgnoreCase(NewNoticeFragment.newNoticeTag)) {

                // New notice. Unlike the timetable branch, CLASS_ID and TEACHER_CLASS_ID are read
                // with getInt, so the caller must store them as ints; a missing or differently
                // typed value yields 0.
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);
                Bundle bundl = new Bundle();

                if (fragment == null)
                    fragment = new NewNoticeFragment();

                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Notice - "+ getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.translate("Notices"));
                }

                bundl.putInt("GalraRia.intent.extra.CLASS_ID", getIntent().getExtras().getInt("GalraRia.intent.extra.CLASS_ID"));
                bundl.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("GalraRia.intent.extra.TEACHER_CLASS_ID"));

                // DATE is forced to true in each branch that composes new content: new notice, new
                // homework and the notice coordinator.
                bundl.putBoolean("GalraRia.intent.extra.DATE", true);

                // is_admin and TEACHER_ID are copied only when present, so they are absent from
                // the arguments, not defaulted, when the caller leaves them out.
                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.is_admin")) {
                    bundl.putBoolean("GalraRia.intent.extra.is_admin", getIntent().getExtras().getBoolean("GalraRia.intent.extra.is_admin"));
                }

                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_ID")) {
                    bundl.putString("GalraRia.intent.extra.TEACHER_ID", getIntent().getExtras().getString("GalraRia.intent.extra.TEACHER_ID"));
                }

                fragment.setArguments(bundl);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, NewNoticeFragment.newNoticeTag);

                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;

            }
            else if (fragName.equalsIgnoreCase("CreateDiaryFragment")) {

                // The diary screen receives the whole intent extras as its arguments, including
                // the tag itself. The title always reads "Planner - " plus CLASS_NAME, so it shows
                // "Planner - null" when that extra is missing.
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new CreateDiaryFragment();

                getSupportActionBar().setTitle("Planner - "+ getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));

                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "CreateDiaryFragment");
            } else if (fragName.equalsIgnoreCase("AdminNoteFragment")) {

                // The "AdminNoteFragment" tag maps to AdminContactFragment, which gets no
                // arguments from this activity and a fixed title.
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new AdminContactFragment();

                getSupportActionBar().setTitle("Admin Note");

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "AdminNoteFragment");
            }
            else if (fragName.equalsIgnoreCase("StudentLeaveFragment")) {

                // The student-leave screen gets a fixed title and no arguments.
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new StudentLeaveSummaryFragment();

                getSupportActionBar().setTitle("Student Leaves");

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "StudentLeaveFragment");
            }
            else if (fragName.equalsIgnoreCase("TeacherLeaveFragment")) {

                // The teacher-leave screen gets a fixed title and no arguments.
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new TeacherLeaveSummaryFragment();

                getSupportActionBar().setTitle("Teacher Leaves");

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "TeacherLeaveFragment");
            } else if (fragName.equalsIgnoreCase(NewHomeworkFragment.TAG)) {


                // New homework. When CLASS_NAME is absent no title is set here, so the action bar
                // keeps whatever title it already had. Only TEACHER_CLASS_ID and DATE are passed
                // on.
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);
                Bundle bundl = new Bundle();

                if (fragment == null)
                    fragment = new NewHomeworkFragment();

                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Work - "+ getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
                }

                bundl.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("GalraRia.intent.extra.TEACHER_CLASS_ID"));

                bundl.putBoolean("GalraRia.intent.extra.DATE", true);

                fragment.setArguments(bundl);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, NewHomeworkFragment.TAG);

                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;
            } else if (fragName.equalsIgnoreCase(NewNoticeFragmentCoordinator.coordinatorTag)) {

                // Builds the same arguments as the new-notice branch. It differs only in the
                // fragment class, the registered tag and the fallback title "Notice".
                Fragment fragment = fragmentManager.findFragmentByTag(fragName);
                Bundle bundl = new Bundle();

                if (fragment == null)
                    fragment = new NewNoticeFragmentCoordinator();

                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Notice - "+ getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.translate("Notice"));
                }

                bundl.putInt("GalraRia.intent.extra.CLASS_ID", getIntent().getExtras().getInt("GalraRia.intent.extra.CLASS_ID"));
                bundl.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("GalraRia.intent.extra.TEACHER_CLASS_ID"));
                bundl.putBoolean("GalraRia.intent.extra.DATE", true);

                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.is_admin")) {
                    bundl.putBoolean("GalraRia.intent.extra.is_admin", getIntent().getExtras().getBoolean("GalraRia.intent.extra.is_admin"));
                }

                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.TEACHER_ID")) {
                    bundl.putString("GalraRia.intent.extra.TEACHER_ID", getIntent().getExtras().getString("GalraRia.intent.extra.TEACHER_ID"));
                }

                fragment.setArguments(bundl);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, NewNoticeFragmentCoordinator.coordinatorTag);

                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;
            } else if (fragName.equalsIgnoreCase(PreviousWarningCardFragment.TAG)) {

                // card_type decides the title: "W" in any case gives "Warning Cards", and any
                // other value gives "Appreciation Cards". Without the key, the title is left
                // unchanged.
                if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("GalraRia.intent.extra.card_type")) {

                    if(getIntent().getExtras().getString("GalraRia.intent.extra.card_type").equalsIgnoreCase("W")) {
                        getSupportActionBar().setTitle("Warning Cards");

                    } else {
                        getSupportActionBar().setTitle("Appreciation Cards");
                    }

                }


                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new PreviousWarningCardFragment();

                // The whole extras bundle is forwarded, so the fragment reads card_type and any
                // ids it needs itself.
                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, PreviousWarningCardFragment.TAG);
            } else if (fragName.equalsIgnoreCase(StudentAttendanceCalendarFargment.TAG)) {

                // The attendance calendar's title is the name extra alone, with "Student
                // Attendance" when that key is missing.
                if(getIntent().getExtras().containsKey("GalraRia.intent.extra.name")) {
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("GalraRia.intent.extra.name"));

                } else {
                    getSupportActionBar().setTitle("Student Attendance");
                }


                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new StudentAttendanceCalendarFargment();

                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, StudentAttendanceCalendarFargment.TAG);
            } else if (fragName.equalsIgnoreCase(NewWarningCardFragment.TAG)) {

                // The title is fixed to "Warning Cards" whatever card_type the extras carry.
                getSupportActionBar().setTitle("Warning Cards");

                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new NewWarningCardFragment();

                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, NewWarningCardFragment.TAG);
            } else if (fragName.equalsIgnoreCase(HomeworkNoticeFragment.TAG)) {

                // A student's works ("extra_activity_from" "Homework") or notices, titled by name.
                getSupportActionBar().setTitle(getIntent().getExtras().getString("GalraRia.intent.extra.name"));

                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new HomeworkNoticeFragment();

                // As in the other pass-through branches, the fragment receives every intent extra,
                // including the tag.
                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, HomeworkNoticeFragment.TAG);
            } else if (fragName.equalsIgnoreCase("StudentListFragment")) {

                // A class's students (CLASS_ID), opened from the start.
                getSupportActionBar().setTitle("Students");

                Fragment fragment = fragmentManager.findFragmentByTag(fragName);

                if (fragment == null)
                    fragment = new StudentListFragment();

                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "StudentListFragment");
            } else {
                // An unrecognized tag returns before any transaction is begun, so no fragment is
                // shown and the activity stays on its bare layout.
                return;
            }


            // This shared tail commits for every branch that did not commit and return on its own;
            // TRANSIT_NONE applies no animation.
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.commit();
        }
    }

    /**
     * The toolbar's up arrow is routed through onBackPressed, so a hosted BackHandler screen gets
     * the same chance to consume it. Every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
