/*
 * Binds the three password EditText fields and the toolbar of ChangePasswordActivity to views
 * found by id under a given root view, and sends clicks on the change-password button to the
 * activity's onClick. The constructor has to run before the activity reads those fields. unbind
 * undoes the binding exactly once: it nulls the fields and removes the click listener, and a
 * second call throws IllegalStateException.
 */
package com.galraria.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galraria.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity until unbind runs. Once it is null, the bindings count as cleared.
     */
    private ChangePasswordActivity target;

    /**
     * Kept so that unbind can remove the listener set in the constructor.
     */
    private View button;

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View view) {

        this.target = target;

        target.mEdtOldPwd = Utils.findRequiredViewAsType(view, R.id.edtOldPwd, "field 'mEdtOldPwd'", EditText.class);

        target.mEdtNewPwd = Utils.findRequiredViewAsType(view, R.id.edtNewPwd, "field 'mEdtNewPwd'", EditText.class);

        target.mEdtConfirmPwd = Utils.findRequiredViewAsType(view, R.id.edtConfirmPwd, "field 'mEdtConfirmPwd'",
                EditText.class);

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // findRequiredView fails with this description if the layout has no view with this id.
        View button = Utils.findRequiredView(view, R.id.btnChangePwd, "method 'onClick'");

        this.button = button;

        // DebouncingOnClickListener filters out rapid repeated taps before it forwards the click
        // to the activity.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }

        });

    }

    @Override
    public void unbind() {

        ChangePasswordActivity target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that a repeated unbind hits the guard above.
        this.target = null;

        target.mEdtOldPwd = null;

        target.mEdtNewPwd = null;

        target.mEdtConfirmPwd = null;

        target.toolbar = null;

        button.setOnClickListener(null);

        button = null;

    }

}
