/*
 * Binds the views of a warning-card row into the fields of a
 * PreviousWarningCardTeacherListAdapter.ViewHolder, and clears them again later. The constructor
 * finds each id under the row's root view and stores the typed view on the target. ButterKnife
 * throws if a view is missing or has the wrong type. unbind drops the target and then nulls the
 * same fields, so it can run only once.
 */
package com.galraria.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galraria.R;

public class PreviousWarningCardTeacherListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreviousWarningCardTeacherListAdapter.ViewHolder target;

  public PreviousWarningCardTeacherListAdapter$ViewHolder_ViewBinding(
      PreviousWarningCardTeacherListAdapter.ViewHolder target, View view) {
    this.target = target;

    // cardView is not set here; the ViewHolder constructor finds it itself with findViewById.
    target.mTxtReason = Utils.findRequiredViewAsType(view, R.id.txt_reason, "field 'mTxtReason'", TextView.class);
    target.mTxtIssueDate = Utils.findRequiredViewAsType(view, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
    target.mTxtStatus = Utils.findRequiredViewAsType(view, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    target.mTxtCardType = Utils.findRequiredViewAsType(view, R.id.txt_card_type, "field 'mTxtCardType'", TextView.class);
    target.mLayoutData = Utils.findRequiredViewAsType(view, R.id.layoutData, "field 'mLayoutData'", LinearLayout.class);
    target.txt_teacher_name = Utils.findRequiredViewAsType(view, R.id.txt_teacher_name, "field 'txt_teacher_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousWarningCardTeacherListAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtReason = null;
    target.mTxtIssueDate = null;
    target.mTxtStatus = null;
    target.mTxtCardType = null;
    target.mLayoutData = null;
    target.txt_teacher_name = null;
  }
}
