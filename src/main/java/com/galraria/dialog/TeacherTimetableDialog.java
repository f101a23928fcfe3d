/*
 * Builds a plain list dialog from a period's option indexes. Each index takes its label from the
 * teacher_timetable_options array, and a tap reports the index stored at that row rather than the
 * row's position. The constructor only stores the context, options and listener; onCreateDialog
 * reads them when the dialog is shown.
 */
package com.galraria.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.galraria.R;

import java.util.ArrayList;

/**
 * Offers the options of one period (indexes 1 attendance, 2 homework, 3 notice, 4 syllabus,
 * 5 diary, 6 warning, 7 appreciation, 8 performance) and calls back with the one picked.
 */
public class TeacherTimetableDialog extends DialogFragment {

    public interface OnOptionClickListener {
        void onOptionClick(int index);
    }

    private final Context context;
    private final ArrayList<Integer> options;
    private final OnOptionClickListener listener;

    public TeacherTimetableDialog(Context context, ArrayList<Integer> options, OnOptionClickListener listener) {
        this.context = context;
        // A null list becomes empty, so onCreateDialog can size the labels array without a check;
        // the dialog then shows no rows.
        this.options = options == null ? new ArrayList<Integer>() : options;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = context.getResources().getStringArray(R.array.teacher_timetable_options);
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            // The indexes count from 1, so option 3 reads names[2]; an index of 0 or one past the
            // array's length throws.
            labels[i] = names[options.get(i) - 1];
        }
        return new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports the stored index, not the row: with options [2, 5], tapping the
                        // second row passes 5.
                        listener.onOptionClick(options.get(which));
                    }
                })
                .create();
    }
}
