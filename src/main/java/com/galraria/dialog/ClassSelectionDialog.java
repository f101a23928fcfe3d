/*
 * Shows classes as a single-choice list and reports the picked class's id together with the label
 * shown for it. The labels are built once in onCreateDialog, and a tap closes the dialog and then
 * calls onClassSelected.
 */
package com.galraria.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.galraria.R;
import com.galraria.model.ClassInfo;

import java.util.ArrayList;

/**
 * Lists the classes ("name-section") with the selected one checked and calls back with the class
 * picked.
 */
public class ClassSelectionDialog extends DialogFragment {

    public interface OnClassSelectedListener {
        void onTeacherSelected(int teacherId);

        void onClassSelected(int classId, String className);
    }

    private final Context context;
    private final ArrayList<ClassInfo> classes;
    private final int selectedClassId;
    private final OnClassSelectedListener listener;

    public ClassSelectionDialog(Context context, ArrayList<ClassInfo> classes, int selectedClassId, String mode, OnClassSelectedListener listener) {
        this.context = context;
        this.classes = classes;
        this.selectedClassId = selectedClassId;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the click listener can send back the label it showed.
        final String[] names = new String[classes.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            ClassInfo classInfo = classes.get(i);
            // Class 5 with section A shows as "5-A", and a null or empty section shows just "5".
            names[i] = !TextUtils.isEmpty(classInfo.getSection())
                    ? classInfo.getClassName() + "-" + classInfo.getSection() : classInfo.getClassName();
            // If several classes share the selected id, the last one is checked; if none matches,
            // checked stays -1 and nothing is checked.
            if (classInfo.getClassId() == selectedClassId) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.select_class))
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The label sent is the one shown, section included.
                        listener.onClassSelected(classes.get(which).getClassId(), names[which]);
                    }
                })
                .create();
    }
}
