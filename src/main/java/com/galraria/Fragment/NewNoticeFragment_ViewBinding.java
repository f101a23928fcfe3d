/*
 * Fills twenty view fields of a NewNoticeFragment from its layout and attaches listeners to
 * fifteen views, which it keeps in its own fields. Construction must come after the layout exists,
 * since each lookup fails when an id is missing or the view has another type. unbind undoes both
 * steps: it nulls the fragment's fields, detaches every listener and drops its own references, and
 * it may run only once.
 */
package com.galraria.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galraria.R;
import com.galraria.ui.widget.GoEditText;

/**
 * Binds NewNoticeFragment's form views, routes the recipient boxes, buttons and attachment icons
 * to onClick, and the notify, comment and SMS boxes to onCheckedChanged.
 */
public class NewNoticeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses that null to detect a repeated call.
   */
  private NewNoticeFragment target;
  /**
   * Each view_ field holds a view that got a listener so that unbind can detach it; views bound
   * only as fragment fields are not kept here.
   */
  private View view_chkNotifyMe;
  private View view_chkenableComment;
  private View view_chkSms;
  private View view_imgCamera;
  private View view_imgAttachment;
  private View view_imgVideo;
  private View view_chkClass;
  private View view_chkStudent;
  private View view_chkDate;
  private View view_btnCancel;
  private View view_btnSave;
  private View view_btnPreview;
  private View view_chkAdminClass;
  private View view_chkDriver;
  private View view_chkBoarders;

  /**
   * source is the root that holds the form views; target has its fields assigned in place.
   */
  public NewNoticeFragment_ViewBinding(final NewNoticeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, failing with the quoted description if
    // the id is absent or the view is not of the given class.
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.mEdtTitle, "field 'mEdtTitle'", EditText.class);
    // mEdtContent and edtSms are typed as the app's GoEditText, so the layout must declare that
    // class at these ids.
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.mEdtContent, "field 'mEdtContent'", GoEditText.class);
    target.mChkNotify = Utils.findRequiredViewAsType(source, R.id.mChkNotify, "field 'mChkNotify'", CheckBox.class);
    target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.mImageScroll, "field 'mImageScroll'", HorizontalScrollView.class);
    target.txtSmsLength = Utils.findRequiredViewAsType(source, R.id.txtSmsLength, "field 'txtSmsLength'", TextView.class);
    target.mChkEnableNotification = Utils.findRequiredViewAsType(source, R.id.mChkEnableNotification, "field 'mChkEnableNotification'", CheckBox.class);
    target.mTxtChanger = Utils.findRequiredViewAsType(source, R.id.mtxtChanger, "field 'mTxtChanger'", TextView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.mLinearImage, "field 'mLinearImage'", LinearLayout.class);
    target.layoutDriverBoarders = Utils.findRequiredViewAsType(source, R.id.layoutDriverBoarders, "field 'layoutDriverBoarders'", RelativeLayout.class);
    target.edtSms = Utils.findRequiredViewAsType(source, R.id.edtSms, "field 'edtSms'", GoEditText.class);
    target.mTxtAssignmentDummyDate = Utils.findRequiredViewAsType(source, R.id.mTxtassignmentDummyDate, "field 'mTxtAssignmentDummyDate'", TextView.class);
    // The notify, comment and SMS boxes report state changes rather than clicks, so
    // onCheckedChanged also runs when their state is set from code.
    view = Utils.findRequiredView(source, R.id.chkNotifyMe, "method 'onCheckedChanged'");
    view_chkNotifyMe = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkenableComment, "method 'onCheckedChanged'");
    view_chkenableComment = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    // chkSms is both a field and a listener source: the same view is cast into checkBoxSms and
    // kept in view_chkSms.
    view = Utils.findRequiredView(source, R.id.chkSms, "field 'checkBoxSms' and method 'onCheckedChanged'");
    target.checkBoxSms = Utils.castView(view, R.id.chkSms, "field 'checkBoxSms'", CheckBox.class);
    view_chkSms = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    // From here on, each view gets a DebouncingOnClickListener that calls the single
    // onClick(View). The fragment must therefore tell the sources apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClick'");
    view_imgCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAttachment, "method 'onClick'");
    view_imgAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgVideo, "method 'onClick'");
    view_imgVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // chkClass is a check box wired for clicks. A CompoundButton toggles before its click listener
    // runs, so onClick sees the new checked state.
    view = Utils.findRequiredView(source, R.id.chkClass, "field 'mChkClass' and method 'onClick'");
    target.mChkClass = Utils.castView(view, R.id.chkClass, "field 'mChkClass'", CheckBox.class);
    view_chkClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkStudent, "field 'mChkStudent' and method 'onClick'");
    target.mChkStudent = Utils.castView(view, R.id.chkStudent, "field 'mChkStudent'", CheckBox.class);
    view_chkStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkDate, "field 'mChkDate' and method 'onClick'");
    target.mChkDate = Utils.castView(view, R.id.chkDate, "field 'mChkDate'", CheckBox.class);
    view_chkDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    view_btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    view_btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btnPreview has no fragment field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btnPreview, "method 'onClick'");
    view_btnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkAdminClass, "field 'mCheckAdminClass' and method 'onClick'");
    target.mCheckAdminClass = Utils.castView(view, R.id.chkAdminClass, "field 'mCheckAdminClass'", CheckBox.class);
    view_chkAdminClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkDriver, "field 'mCheckDriver' and method 'onClick'");
    target.mCheckDriver = Utils.castView(view, R.id.chkDriver, "field 'mCheckDriver'", CheckBox.class);
    view_chkDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkBoarders, "field 'mcheckBoarders' and method 'onClick'");
    target.mcheckBoarders = Utils.castView(view, R.id.chkBoarders, "field 'mcheckBoarders'", CheckBox.class);
    view_chkBoarders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so that the fragment's fields can still be cleared after this.target is
    // nulled.
    NewNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes any later call to unbind throw at the check above.
    this.target = null;

    // After these assignments, fragment code that reads these view fields gets null and must not
    // run once unbinding is done.
    target.mChkStudent = null;
    target.mChkClass = null;
    target.mEdtTitle = null;
    target.mEdtContent = null;
    target.mChkNotify = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.mImageScroll = null;
    target.txtSmsLength = null;
    target.mChkEnableNotification = null;
    target.mTxtChanger = null;
    target.mChkDate = null;
    target.mLinearImage = null;
    target.layoutDriverBoarders = null;
    target.mCheckDriver = null;
    target.mcheckBoarders = null;
    target.mCheckAdminClass = null;
    target.edtSms = null;
    target.checkBoxSms = null;
    target.mTxtAssignmentDummyDate = null;

    ((CompoundButton) view_chkNotifyMe).setOnCheckedChangeListener(null);
    view_chkNotifyMe = null;
    ((CompoundButton) view_chkenableComment).setOnCheckedChangeListener(null);
    view_chkenableComment = null;
    ((CompoundButton) view_chkSms).setOnCheckedChangeListener(null);
    view_chkSms = null;
    // The remaining twelve views got click listeners, so those listeners are removed. Only this
    // binding's references are dropped; the views stay in their layout.
    view_imgCamera.setOnClickListener(null);
    view_imgCamera = null;
    view_imgAttachment.setOnClickListener(null);
    view_imgAttachment = null;
    view_imgVideo.setOnClickListener(null);
    view_imgVideo = null;
    view_chkClass.setOnClickListener(null);
    view_chkClass = null;
    view_chkStudent.setOnClickListener(null);
    view_chkStudent = null;
    view_chkDate.setOnClickListener(null);
    view_chkDate = null;
    view_btnCancel.setOnClickListener(null);
    view_btnCancel = null;
    view_btnSave.setOnClickListener(null);
    view_btnSave = null;
    view_btnPreview.setOnClickListener(null);
    view_btnPreview = null;
    view_chkAdminClass.setOnClickListener(null);
    view_chkAdminClass = null;
    view_chkDriver.setOnClickListener(null);
    view_chkDriver = null;
    view_chkBoarders.setOnClickListener(null);
    view_chkBoarders = null;
  }
}
