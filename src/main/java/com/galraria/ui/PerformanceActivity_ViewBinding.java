/*
 * Looks up five views in a source view by resource id, checks each against its expected type, and
 * stores it in the matching field of a PerformanceActivity. unbind later nulls those fields and
 * drops the held activity. The target reference also serves as a once-only flag: after the first
 * unbind it is null, so a second call throws IllegalStateException.
 */
package com.galraria.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galraria.R;

public class PerformanceActivity_ViewBinding implements Unbinder {
  private PerformanceActivity target;

  public PerformanceActivity_ViewBinding(PerformanceActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the failure raised when the id is absent from the layout
    // or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    PerformanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.mLayout = null;
    target.mTxtEmpty = null;
    target.mImgHW = null;
  }
}
