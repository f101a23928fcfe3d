/*
 * Binds and clears ImageSlideActivtiy's three view fields. The constructor looks up
 * toolbar_actionbar, pager and indicator in the source view, each required and cast to its field's
 * type, so a missing or wrongly typed view fails at bind time. unbind nulls the fields and the
 * target. Calling unbind twice throws IllegalStateException.
 */
package com.galraria.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galraria.R;
import com.galraria.utils.CirclePageIndicator;

public class ImageSlideActivtiy_ViewBinding implements Unbinder {
    private ImageSlideActivtiy target;

    public ImageSlideActivtiy_ViewBinding(ImageSlideActivtiy target, View source) {
        this.target = target;

        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
        target.myPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'myPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        ImageSlideActivtiy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBarToolbar = null;
        target.myPager = null;
        target.mIndicator = null;
    }
}
