/*
 * Shows categories as a single-choice list and reports the id of the picked category.
 * onCreateDialog builds the names and finds the checked index, and a tap closes the dialog before
 * calling the listener.
 */
package com.galraria.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.galraria.R;
import com.galraria.model.Category;

import java.util.ArrayList;

/**
 * Lists the categories with the selected one checked and calls back with the id of the one picked.
 */
public class CategoryDialog extends DialogFragment {

    public interface OnCategorySelectedListener {
        void onCategorySelected(int value);
    }

    private final Context context;
    private final ArrayList<Category> categories;
    private final int selectedCategoryId;
    private final OnCategorySelectedListener listener;

    public CategoryDialog(Context context, ArrayList<Category> categories, int selectedCategoryId, String type, OnCategorySelectedListener listener) {
        this.context = context;
        this.categories = categories;
        this.selectedCategoryId = selectedCategoryId;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[categories.size()];
        // -1 leaves no item checked, which is what shows when no category has the selected id.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).getCategoryName();
            // With duplicate ids, the last match is the one checked.
            if (categories.get(i).getCategoryId() == selectedCategoryId) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.select_category))
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the tapped index into names, and it matches categories because
                        // both were filled in the same order.
                        listener.onCategorySelected(categories.get(which).getCategoryId());
                    }
                })
                .create();
    }
}
