/*
 * Binds every text and image view of a previous-work row into the fields of a
 * PreviousWorkAdapter.ViewHolder, and clears them again later. The constructor finds each id under
 * the row's root view and writes the typed view into the matching holder field. ButterKnife throws
 * if a view is absent or has the wrong type. unbind drops the holder reference first and then
 * nulls every field, so it can run only once; a second call throws.
 */
package com.galraria.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galraria.R;

public class PreviousWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreviousWorkAdapter.ViewHolder target;

  public PreviousWorkAdapter$ViewHolder_ViewBinding(PreviousWorkAdapter.ViewHolder target,
      View view) {
    this.target = target;

    // The string argument names the field in the error raised when the id is not in the inflated
    // layout.
    target.subjectName = Utils.findRequiredViewAsType(view, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(view, R.id.txt_class, "field 'className'", TextView.class);
    target.workDescription = Utils.findRequiredViewAsType(view, R.id.txt_description, "field 'workDescription'", TextView.class);
    target.workDate = Utils.findRequiredViewAsType(view, R.id.txt_date, "field 'workDate'", TextView.class);
    target.mTxtSubmittedDate = Utils.findRequiredViewAsType(view, R.id.txt_date_submitted, "field 'mTxtSubmittedDate'", TextView.class);
    target.mTxtGrade = Utils.findRequiredViewAsType(view, R.id.txt_grade, "field 'mTxtGrade'", TextView.class);
    target.workFrom = Utils.findRequiredViewAsType(view, R.id.txt_fromdate, "field 'workFrom'", TextView.class);
    target.workFromDate = Utils.findRequiredViewAsType(view, R.id.txt_datefrom, "field 'workFromDate'", TextView.class);
    target.mTxtWorkTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'mTxtWorkTitle'", TextView.class);
    target.workCeationText = Utils.findRequiredViewAsType(view, R.id.txt_creatationdate, "field 'workCeationText'", TextView.class);
    target.workCreationDate = Utils.findRequiredViewAsType(view, R.id.txt_dateCreation, "field 'workCreationDate'", TextView.class);
    target.imgWorkStatus = Utils.findRequiredViewAsType(view, R.id.imgWorkStatus, "field 'imgWorkStatus'", ImageView.class);
    target.imgApprovedStatus = Utils.findRequiredViewAsType(view, R.id.img_approved_status, "field 'imgApprovedStatus'", ImageView.class);
    // Both icons must be bound here, because the ViewHolder constructor adds click listeners to
    // them right after ButterKnife.bind returns.
    target.mImgAddEvent = Utils.findRequiredViewAsType(view, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
    target.mImgDownload = Utils.findRequiredViewAsType(view, R.id.imgDownload, "field 'mImgDownload'", ImageView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(view, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousWorkAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectName = null;
    target.className = null;
    target.workDescription = null;
    target.workDate = null;
    target.mTxtSubmittedDate = null;
    target.mTxtGrade = null;
    target.workFrom = null;
    target.workFromDate = null;
    target.mTxtWorkTitle = null;
    target.workCeationText = null;
    target.workCreationDate = null;
    target.imgWorkStatus = null;
    target.imgApprovedStatus = null;
    target.mImgAddEvent = null;
    target.mImgDownload = null;
    target.mTxtTeacherName = null;
  }
}
