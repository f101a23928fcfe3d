/*
 * Holds Student objects for a RecyclerView and binds each to a row whose views all report to one
 * listener. addAll appends, so replacing the list means calling clear first. Each report carries
 * the student and either the row position or, for the more-menu, a number one higher than the
 * option's index in OPTIONS; only the view argument shows which meaning applies.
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
import com.galraria.model.Student;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One row per student of a class: roll number, name and admission code, with attendance, notice,
 * homework and phone buttons and a more-menu; students not enabled are dimmed. A click reports the
 * clicked view and the student; for the more-menu (btn_dot) position is the chosen option
 * (1 performance, 2 gallery, 3 warning cards, 4 leave applications, 5 fees, 6 call, 7 outpasses),
 * otherwise the row's position. clear and addAll refresh the list themselves.
 */
public class AllStudentAdapterNew extends RecyclerView.Adapter<AllStudentAdapterNew.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Student student, int position);
    }

    /**
     * The order here sets the numbers: the third entry reports 3. Reordering or inserting an entry
     * changes what each number means to the listener.
     */
    private static final String[] OPTIONS = {"Performance", "Gallery", "Warning Cards", "Leave Applications", "Fees", "Call", "Outpasses"};

    private final ArrayList<Student> students = new ArrayList<>();
    private final OnItemClickListener listener;

    public AllStudentAdapterNew(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        students.clear();
        // notifyDataSetChanged redraws every row, with no per-item change animations.
        notifyDataSetChanged();
    }

    public void addAll(Collection<Student> newStudents) {
        // There is no duplicate check, so a student added twice is shown twice.
        students.addAll(newStudents);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_student, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Student student = students.get(position);
        // String.valueOf turns the roll number into text; passing an int straight to setText would
        // instead look up a string resource with that id.
        holder.mTxtRollNo.setText(String.valueOf(student.getRollNo()));
        holder.mTxtName.setText(student.getName());
        holder.mTxtAdmissionCode.setText(student.getAdmissionCode());
        // Students who are not enabled are only dimmed to half opacity. The listeners below are
        // still set, so their taps are still reported.
        holder.itemView.setAlpha(student.isEnabled() ? 1f : 0.5f);
        // The position is read at tap time, so it stays right after the list shifts; it is -1 if
        // the row has just been removed.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, student, holder.getAdapterPosition());
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.mBtnAttendance.setOnClickListener(click);
        holder.mBtnNotice.setOnClickListener(click);
        holder.mBtnHomework.setOnClickListener(click);
        holder.mImgPhone.setOnClickListener(click);
        holder.mBtnDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The popup is rebuilt on each tap and anchored to the dot button.
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                for (int i = 0; i < OPTIONS.length; i++) {
                    // Each id is the index plus one, so "Fees" at index 4 gets id 5; the same
                    // value as order keeps the array order.
                    popup.getMenu().add(0, i + 1, i + 1, OPTIONS[i]);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // view is the dot button here, which tells the listener that the third
                        // argument is an option id rather than a row position.
                        listener.onItemClick(view, student, item.getItemId());
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtRollNo;
        final TextView mTxtName;
        final TextView mTxtAdmissionCode;
        final View mBtnAttendance;
        final View mBtnNotice;
        final View mBtnHomework;
        final View mImgPhone;
        final View mBtnDot;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtRollNo = itemView.findViewById(R.id.txtRollNo);
            mTxtName = itemView.findViewById(R.id.txtName);
            mTxtAdmissionCode = itemView.findViewById(R.id.txtAdmissionCode);
            mBtnAttendance = itemView.findViewById(R.id.btn_attandance);
            mBtnNotice = itemView.findViewById(R.id.btn_notice);
            mBtnHomework = itemView.findViewById(R.id.btn_homework);
            mImgPhone = itemView.findViewById(R.id.imgPhone);
            mBtnDot = itemView.findViewById(R.id.btn_dot);
        }
    }
}
