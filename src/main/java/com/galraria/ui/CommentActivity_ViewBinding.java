/*
 * Wires CommentActivity's views into its fields at construction time and routes the send image's
 * clicks through a debouncing listener. The binder keeps the target and the clickable view so that
 * unbind can clear them. A second unbind throws.
 */
package com.galraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galraria.R;

/**
 * Binds CommentActivity's toolbar, list, empty view and comment input, and passes taps on the
 * send image to target.onClick. unbind() clears every reference set here.
 */
public class CommentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private CommentActivity target;

    /**
     * Kept only so unbind can remove the listener from the same view that received it.
     */
    private View imgAddCommentView;

    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws IllegalStateException, quoting the field description,
        // if the id is missing from the layout or the view has another type, so a layout change
        // surfaces as a crash at bind time.
        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.imgHW, "field 'mImgHW'", ImageView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.layoutNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mEdtAddComment = Utils.findRequiredViewAsType(source, R.id.etxtAddComment, "field 'mEdtAddComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgAddComment, "field 'mImgAddComment' and method 'onClick'");
        target.mImgAddComment = Utils.castView(view, R.id.imgAddComment, "field 'mImgAddComment'", ImageView.class);
        imgAddCommentView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handed off, which keeps a double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CommentActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBarToolbar = null;
        target.mImgHW = null;
        target.mTxtEmpty = null;
        target.mLayoutNoRecord = null;
        target.mRecyclerView = null;
        target.mSwipeLayout = null;
        target.mEdtAddComment = null;
        target.mImgAddComment = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer holds it after unbinding.
        imgAddCommentView.setOnClickListener(null);
        imgAddCommentView = null;
    }
}
