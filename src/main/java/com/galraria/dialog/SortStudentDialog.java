package com.galraria.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Offers the two orders of a class's students, roll number (sortMode 1) and name (sortMode 2),
 * with the current one checked, and calls back with "RollNo" or "Name".
 */
public class SortStudentDialog extends DialogFragment {

    public interface OnSortListener {
        void onSort(String sortBy);
    }

    private static final String[] SORT_BY = {"RollNo", "Name"};

    private final int sortMode;
    private final OnSortListener listener;

    public SortStudentDialog(int sortMode, OnSortListener listener) {
        this.sortMode = sortMode;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Sort by")
                .setSingleChoiceItems(new String[]{"Roll number", "Name"}, sortMode - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        listener.onSort(SORT_BY[which]);
                    }
                })
                .create();
    }
}
