/*
 * Works as a pass-through screen. It reads a notice type from the launching intent, picks the
 * target activity for that type, copies the id, class, name and student extras into a new Bundle,
 * starts the target and then finishes itself. It finishes in every case, including when the extras
 * are missing or the type is not known.
 */
package com.galraria.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.galraria.Fragment.PreviousWarningCardFragment;
import com.galraria.R;
import com.galraria.utils.AppUtils;

import core.ui.base.BaseActivity;

public class NotificationDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.content_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Forwards the notification to the screen that matches its notice type, then closes
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(AppUtils.NOTICE_TYPE) && getIntent().getStringExtra(AppUtils.NOTICE_TYPE) != null) {
            // i stays null unless one of the six type strings matches. The strings are compared
            // without regard to case.
            Intent i = null;
            Bundle bundle = new Bundle();
            // "Notice" and "Work" open the same screen. The bundle's NOTICE_TYPE extra is what
            // tells them apart.
            if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE).equalsIgnoreCase("Notice"))
            {
                i = new Intent(this, ViewDetailsActivity.class);
            }
            else if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE).equalsIgnoreCase("Work"))
            {
                i = new Intent(this,ViewDetailsActivity.class);
            }
            else if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE).equalsIgnoreCase("WCardApproval"))
            {
                i = new Intent(this, AdminWaningCardActivity.class);
            }
            else if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE).equalsIgnoreCase("WCardParent"))
            {
                i = new Intent(this, FragmentHolderActivity.class);
                // Only this branch adds its own extras to the intent. The rest get just the shared
                // bundle below.
                i.putExtra("GalraRia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                i.putExtra("GalraRia.intent.extra.CALL_FROM","Dashboard");

            }
            else if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE).equalsIgnoreCase("ParentNoteComment"))
            {
                i = new Intent(this,AdminNoteDetailActivity.class);
            }else if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE).equalsIgnoreCase("Outpass")) {

                i = new Intent(this, OutpassActivity.class);
            }
            // Each value is read with getStringExtra, so an incoming extra of another type, or one
            // that is absent, is passed on as null.
            bundle.putString("extra_activity_from", "Notification");
            bundle.putString("GalraRia.intent.extra.ID", getIntent().getStringExtra(AppUtils.ID));
            bundle.putString("GalraRia.intent.extra.NOTICE_TYPE", getIntent().getStringExtra(AppUtils.NOTICE_TYPE));
            bundle.putString("GalraRia.intent.extra.CLASS_ID", getIntent().getStringExtra(AppUtils.CLASS_ID));

            bundle.putString(AppUtils.NAME, getIntent().getStringExtra(AppUtils.NAME));
            bundle.putString("GalraRia.intent.extra.STUDENT_ID", getIntent().getStringExtra(AppUtils.STUDENT_ID));
            // An unknown notice type leaves i null, so nothing is started and the screen just
            // closes.
            if (i != null)
                startActivity(i.putExtras(bundle));
        }
        // Runs whether or not a target was started, so this activity never stays on the back
        // stack.
        finish();

    }
}
