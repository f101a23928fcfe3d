/*
 * Keeps TimetableEntry objects for a RecyclerView and binds each to a row of time, subject and
 * teacher text and buttons, all reporting to one listener. clearItems and addItems change the list
 * without notifying the RecyclerView, so the caller must call a notify method afterwards or the
 * rows stay stale. The listener's third argument is the row position for direct taps but the
 * option number for the popup; the view passed with it is what tells the two cases apart.
 */
package com.galraria.adapter;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.model.TimetableEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A class's periods of one day: time, teacher and subject, with the Work, Syllabus, options and
 * "more" buttons. A tap on the row, Work, Syllabus or options reports the period with its
 * position; the "more" button offers the options of the dot_options array and reports the picked
 * one (1 to 8) as the position.
 */
public class AdminTecherTimeTableAdapter extends RecyclerView.Adapter<AdminTecherTimeTableAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, TimetableEntry entry, int position);
    }

    private final OnItemClickListener listener;
    private final ArrayList<TimetableEntry> entries = new ArrayList<>();

    public AdminTecherTimeTableAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        entries.clear();
    }

    /**
     * Appends, so calling this twice without clearItems in between shows each entry twice.
     */
    public void addItems(List<TimetableEntry> items) {
        entries.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_timetable, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TimetableEntry entry = entries.get(position);
        holder.mTxtTime.setText(entry.getTime());
        // The subject comes first: subject Maths and teacher X give "Maths - X".
        holder.mTxtTeacher.setText(entry.getSubjectName() + " - " + entry.getTeacherName());
        // One listener is shared by the row and three buttons. The entry and position are the same
        // for all four, so the receiver can tell them apart only by the view passed in.
        View.OnClickListener report = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays right after the list shifts; it is
                // -1 if the row has just been removed.
                listener.onItemClick(view, entry, holder.getAdapterPosition());
            }
        };
        holder.itemView.setOnClickListener(report);
        holder.mBtnHomework.setOnClickListener(report);
        holder.mBtnSyllabus.setOnClickListener(report);
        holder.mImgCategory.setOnClickListener(report);
        holder.mBtnDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The menu is built anew on every tap and anchored to the dot button, so its
                // options follow the dot_options resource at that moment.
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                String[] options = view.getResources().getStringArray(R.array.dot_options);
                for (int i = 0; i < options.length; i++) {
                    // Ids and order both start at 1, so the options keep array order and the third
                    // option reports 3. Id 0 is never used.
                    popup.getMenu().add(0, i + 1, i + 1, options[i]);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // view is the dot button here, not the row; that is how the listener knows
                        // the third argument is an option number.
                        listener.onItemClick(view, entry, item.getItemId());
                        // Returning true marks the menu click as handled.
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtTime;
        final TextView mTxtTeacher;
        final View mBtnHomework;
        final View mBtnSyllabus;
        final View mImgCategory;
        final View mBtnDot;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtTime = itemView.findViewById(R.id.txtTime);
            mTxtTeacher = itemView.findViewById(R.id.txtTeacher);
            mBtnHomework = itemView.findViewById(R.id.btn_homework);
            mBtnSyllabus = itemView.findViewById(R.id.btn_syllabus);
            mImgCategory = itemView.findViewById(R.id.img_category);
            mBtnDot = itemView.findViewById(R.id.btn_dot);
        }
    }
}
