package com.galraria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galraria.R;

/**
 * Lets the user pick which notifications to show by read status: -1 all, 0 unread, 1 read.
 */
public class NotificationFilterDialog extends DialogFragment {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int statusId);
    }

    private Context context;
    private int statusId;
    private OnFilterSelectedListener listener;

    public NotificationFilterDialog() {
    }

    public NotificationFilterDialog(Context context, int statusId, OnFilterSelectedListener listener) {
        this.context = context;
        this.statusId = statusId;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // the choices are listed in status order, so a choice's index is its status + 1
        return new AlertDialog.Builder(context == null ? requireContext() : context)
                .setTitle(R.string.notification_filter)
                .setSingleChoiceItems(R.array.notification_status, statusId + 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        // a dialog the system recreated has lost its caller
                        if (listener != null) {
                            listener.onFilterSelected(which - 1);
                        }
                    }
                })
                .create();
    }
}
