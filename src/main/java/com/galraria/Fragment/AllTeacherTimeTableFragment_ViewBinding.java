/*
 * Wires two views of a fragment's layout to the fragment's click handlers and later removes that
 * wiring. The constructor finds each view by id, attaches a listener and keeps the view in a field
 * so that unbind can detach it. unbind must run only once.
 */
package com.galraria.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galraria.R;

/**
 * Sends AllTeacherTimeTableFragment's date clicks to onClick() and fab clicks to onClick(View).
 */
public class AllTeacherTimeTableFragment_ViewBinding implements Unbinder {
  private AllTeacherTimeTableFragment target;

  private View dateView;

  private View fabView;

  public AllTeacherTimeTableFragment_ViewBinding(final AllTeacherTimeTableFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if R.id.date is missing from source; the quoted text only names this
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.date, "method 'onClick'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The date view calls the no-argument onClick, so the fragment is not told which view was
        // tapped.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target here makes a second unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dateView.setOnClickListener(null);
    dateView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
