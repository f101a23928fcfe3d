/*
 * Lists found students with several actions per row and sends every action to one listener. The
 * row, the contact number and the homework, notice and attendance buttons share one click handler
 * that passes the row's position. The dot button opens a popup menu whose chosen item id takes the
 * place of the position. The listener must therefore tell actions apart by the clicked view's id
 * first, since a menu choice and a row position can be the same number. addStudents only appends,
 * so refresh must follow it; clearStudents refreshes by itself.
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

/**
 * One row per found student: name, class, admission code and contact number, with homework,
 * notice and attendance buttons and a more-menu. A click reports the clicked view and the
 * student; for the more-menu (btn_dot) position is the chosen option (1 performance, 2 gallery,
 * 3 warning cards, 4 leave applications, 5 fees, 6 call), otherwise the row's position.
 */
public class SearchStudentAdapter extends RecyclerView.Adapter<SearchStudentAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, Student student, int position);
    }

    /**
     * Index i gives menu item id and order i + 1, so Fees at index 4 has id 5; the ids the
     * listener gets depend on this order.
     */
    private static final String[] OPTIONS = {"Performance", "Gallery", "Warning Cards", "Leave Applications", "Fees", "Call"};

    private final ArrayList<Student> students = new ArrayList<>();
    private final OnItemClickListener listener;

    public SearchStudentAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clearStudents() {
        students.clear();
        notifyDataSetChanged();
    }

    public void addStudents(ArrayList<Student> newStudents) {
        // Appends without redrawing; call refresh afterwards.
        students.addAll(newStudents);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_student, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Student student = students.get(position);
        holder.mTxtName.setText(student.getName());
        // Class 5A with code 1024 shows as "5A  Adm. no: 1024", with two spaces before the label.
        holder.mTxtClass.setText(student.getClassName() + "  Adm. no: " + student.getAdmissionCode());
        holder.mTxtContactNumber.setText(student.getContactNumber());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it follows any later move of the row.
                listener.onItemClick(view, student, holder.getAdapterPosition());
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.mTxtContactNumber.setOnClickListener(click);
        holder.mBtnHomework.setOnClickListener(click);
        holder.mBtnNotice.setOnClickListener(click);
        holder.mBtnAttendance.setOnClickListener(click);
        holder.mBtnDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A new menu is built on each tap, anchored to the dot button.
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                for (int i = 0; i < OPTIONS.length; i++) {
                    popup.getMenu().add(0, i + 1, i + 1, OPTIONS[i]);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // view is the dot button here, so the item id 1 to 6 arrives together with
                        // btn_dot's view.
                        listener.onItemClick(view, student, item.getItemId());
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
        return students.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtName;
        final TextView mTxtClass;
        final TextView mTxtContactNumber;
        final View mBtnHomework;
        final View mBtnNotice;
        final View mBtnAttendance;
        final View mBtnDot;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txtName);
            mTxtClass = itemView.findViewById(R.id.txtClass);
            mTxtContactNumber = itemView.findViewById(R.id.txt_contactNumber);
            mBtnHomework = itemView.findViewById(R.id.btn_homework);
            mBtnNotice = itemView.findViewById(R.id.btn_notice);
            mBtnAttendance = itemView.findViewById(R.id.btn_attandance);
            mBtnDot = itemView.findViewById(R.id.btn_dot);
        }
    }
}
