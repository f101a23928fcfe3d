package com.galraria.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.galraria.R;

/**
 * Offers the options of one period of a class's timetable (1 to 10, the class_timetable_options
 * array; the coordinator's period names its attendance option as the class's) and calls back with
 * the one picked.
 */
public class ClassTimetableDialog extends DialogFragment {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int selectedOption);
    }

    private final Context context;
    private final boolean isCoordinator;
    private final OnOptionSelectedListener listener;

    public ClassTimetableDialog(Context context, boolean isCoordinator, OnOptionSelectedListener listener) {
        this.context = context;
        this.isCoordinator = isCoordinator;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] labels = context.getResources().getStringArray(R.array.class_timetable_options);
        if (isCoordinator) {
            labels[5] = context.getString(R.string.class_attendance);
        }
        return new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionSelected(which + 1);
                    }
                })
                .create();
    }
}
