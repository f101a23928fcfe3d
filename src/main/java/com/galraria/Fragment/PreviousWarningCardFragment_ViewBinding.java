/*
 * Binds the seven annotated view fields of PreviousWarningCardFragment by id from an inflated view
 * and sets them back to null on unbind.
 */
package com.galraria.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galraria.R;

public class PreviousWarningCardFragment_ViewBinding implements Unbinder {
    private PreviousWarningCardFragment target;

    /**
     * Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is missing
     * from source or the view is not of the given class, naming the field in the message.
     */
    public PreviousWarningCardFragment_ViewBinding(PreviousWarningCardFragment target, View source) {
        this.target = target;

        target.mRecyclerPreviousCard = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerPreviousCard'", RecyclerView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mTxtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mTxtAdmissionNo'", TextView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
        target.mLayoutStudentDetail = Utils.findRequiredViewAsType(source, R.id.layoutStudentDetail, "field 'mLayoutStudentDetail'", LinearLayout.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        PreviousWarningCardFragment target = this.target;
        // Unbinding works only once; target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerPreviousCard = null;
        target.mLayoutNoRecord = null;
        target.mTxtAdmissionNo = null;
        target.mTxtName = null;
        target.mTxtClass = null;
        target.mLayoutStudentDetail = null;
        target.mTxtEmpty = null;
    }
}
