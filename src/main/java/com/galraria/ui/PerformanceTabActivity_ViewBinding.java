/*
 * Finds the pager, chart and tab strip in the source view, assigns them to a
 * PerformanceTabActivity, and routes clicks on the imgBack view to its onClick. The imgBack view
 * is kept so that unbind can detach the listener. unbind nulls the fields and throws
 * IllegalStateException if called a second time.
 */
package com.galraria.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.galraria.R;

public class PerformanceTabActivity_ViewBinding implements Unbinder {
  private PerformanceTabActivity target;

  private View imgBackView;

  public PerformanceTabActivity_ViewBinding(final PerformanceTabActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has
    // re-enabled it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PerformanceTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mChart = null;
    target.tabLayout = null;

    // Detaching the listener removes the view's reference to the anonymous listener, and through
    // it to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
