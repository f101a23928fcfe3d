/*
 * Shows free teachers as a list of names and reports the tapped teacher to the listener.
 * setTeachers replaces the rows and refreshes the view, while clear only empties the list, so a
 * refresh must follow it.
 */
package com.galraria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.model.FreeTeacher;

import java.util.ArrayList;

/**
 * One row per free teacher, with the teacher's name.
 */
public class FreeTeacherAdapter extends RecyclerView.Adapter<FreeTeacherAdapter.ViewHolder> {

    public interface OnTeacherClickListener {
        void onTeacherClick(View view, FreeTeacher teacher);
    }

    /**
     * The adapter's own copy of the teachers shown; setTeachers never keeps the caller's list.
     */
    private final ArrayList<FreeTeacher> teachers = new ArrayList<>();
    private final OnTeacherClickListener listener;

    public FreeTeacherAdapter(OnTeacherClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        teachers.clear();
    }

    public void setTeachers(ArrayList<FreeTeacher> teachers) {
        this.teachers.clear();
        this.teachers.addAll(teachers);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FreeTeacher teacher = teachers.get(position);
        holder.mTxtName.setText(teacher.getTeacherName());
        // The whole row is the tap target, and each bind sets a new listener with the teacher
        // captured, so a recycled row reports the teacher it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTeacherClick(view, teacher);
            }
        });
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtName;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txtTeacherName);
        }
    }
}
