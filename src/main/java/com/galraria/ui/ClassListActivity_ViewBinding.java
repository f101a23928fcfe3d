/*
 * Binds the empty-text view, toolbar, header layout, recycler and floating button of
 * ClassListActivity to views looked up under a root view, and sends fab clicks to the activity's
 * OnClick. The fab is looked up once. That view is cast to FloatingActionButton for the field, and
 * the same reference holds the listener. unbind may run only once: it nulls the fields and removes
 * the listener, and a second call throws IllegalStateException.
 */
package com.galraria.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galraria.R;

public class ClassListActivity_ViewBinding implements Unbinder {

    private ClassListActivity target;

    private View button;

    public ClassListActivity_ViewBinding(final ClassListActivity target, View view) {

        this.target = target;

        target.mTxtEmpty = Utils.findRequiredViewAsType(view, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);

        target.mActionBarToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar,
                "field 'mActionBarToolbar'", Toolbar.class);

        target.mLayout = Utils.findRequiredViewAsType(view, R.id.headerbar, "field 'mLayout'",
                LinearLayout.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerPreviousWork,
                "field 'mRecyclerView'", RecyclerView.class);

        // One lookup serves both the fab field and the click binding, which is why the description
        // names both.
        View button = Utils.findRequiredView(view, R.id.fab, "field 'fab' and method 'OnClick'");

        // castView checks that the view found is a FloatingActionButton before it is stored in the
        // field.
        target.fab = Utils.castView(button, R.id.fab, "field 'fab'",
                FloatingActionButton.class);

        this.button = button;

        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);

            }

        });
    }

    @Override
    public void unbind() {

        ClassListActivity target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so that a later unbind hits the guard above.
        this.target = null;

        target.mTxtEmpty = null;

        target.mActionBarToolbar = null;

        target.mLayout = null;

        target.mRecyclerView = null;

        target.fab = null;

        // Removing the listener stops clicks from reaching an activity whose fields are now null.
        button.setOnClickListener(null);

        button = null;

    }

}
