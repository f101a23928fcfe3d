package com.galraria.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" dialog shown while a request runs.
 */
public class LoadingDialog {

    private final ProgressDialog dialog;

    public LoadingDialog(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Dismisses the dialog if it shows, unless the activity that shows it is already destroyed. */
    public void dismiss(Context context) {
        if (dialog.isShowing() && !(context instanceof android.app.Activity && ((android.app.Activity) context).isDestroyed())) {
            dialog.dismiss();
        }
    }
}
