/*
 * Connects PayUMoneyActivity's webView field to the WebView with id web in the given view tree.
 * unbind clears that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.galraria.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galraria.R;

public class PayUMoneyActivity_ViewBinding implements Unbinder {
    private PayUMoneyActivity target;

    public PayUMoneyActivity_ViewBinding(PayUMoneyActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        PayUMoneyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
