/*
 * Binds and clears HomeworkTabActivity's three view fields. The constructor looks up tab_layout,
 * pager and pagerNew in the source view, each required and cast to its field's type, so a missing
 * or wrongly typed view fails at bind time. unbind nulls the fields and the target. A second
 * unbind call throws IllegalStateException.
 */
package com.galraria.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galraria.R;

public class HomeworkTabActivity_ViewBinding implements Unbinder {
    private HomeworkTabActivity target;

    public HomeworkTabActivity_ViewBinding(HomeworkTabActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeworkTabActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.mPager = null;
    }
}
