/*
 * Finds IssueOutpassActivity's submit and cancel buttons, reason field and time text in the source
 * view and assigns them to the activity's fields. Both buttons share the activity's OnClick method
 * through debouncing listeners, so that method has to tell them apart by the view it receives.
 * unbind clears the fields and listeners, and throws if it is called twice.
 */
package com.galraria.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galraria.R;

/**
 * Binds IssueOutpassActivity's views and sends clicks on the submit and cancel buttons to its
 * OnClick method.
 */
public class IssueOutpassActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already cleared.
     */
    private IssueOutpassActivity target;

    /**
     * The two button views are kept only so unbind can take their listeners off again.
     */
    private View btnSubmitView;
    private View btnCancelView;

    public IssueOutpassActivity_ViewBinding(final IssueOutpassActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method if the layout has no btnSubmit,
        // so a renamed id fails at bind time rather than on the first click.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'OnClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
        btnSubmitView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'OnClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        btnCancelView = view;
        // Cancel goes to the same OnClick as submit, passing its own view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Throws if edtReason is missing or is not an EditText; the time text is found the same
        // way.
        target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'mEdtReason'", EditText.class);
        target.mTxtChooseTime = Utils.findRequiredViewAsType(source, R.id.txtChooseTime, "field 'mTxtChooseTime'", TextView.class);
    }

    @Override
    public void unbind() {
        IssueOutpassActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSubmit = null;
        target.mBtnCancel = null;
        target.mEdtReason = null;
        target.mTxtChooseTime = null;

        // Removing the listeners drops their references to the activity, so the buttons no longer
        // hold it once unbound.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
