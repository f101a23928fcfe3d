/*
 * Shows a student's warning cards and reports a tapped card. addItems appends and clearItems
 * empties, and each is followed by a full refresh, so callers need no separate notify call. Each
 * row's strip is painted from the card's colour string.
 */
package com.galraria.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.model.WarningCard;

import java.util.ArrayList;

/**
 * One row per card of a student: reason, issue date, who issued it and its status, with the
 * card's colour strip. A row click reports the card.
 */
public class PreviousWarningCardStudentAdapter extends RecyclerView.Adapter<PreviousWarningCardStudentAdapter.ViewHolder> {

    public interface OnWarningCardClickListener {
        void onItemClick(View v, WarningCard card);
    }

    /**
     * Cards in the order added; addItems puts new pages after earlier ones.
     */
    private final ArrayList<WarningCard> items = new ArrayList<>();
    private final OnWarningCardClickListener listener;

    public PreviousWarningCardStudentAdapter(OnWarningCardClickListener listener) {
        this.listener = listener;
    }

    public void addItems(ArrayList<WarningCard> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_previous_warning_student, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WarningCard card = items.get(position);
        holder.mTxtReason.setText(card.getReason());
        holder.mTxtIssueDate.setText(card.getIssueDate());
        holder.mTxtTeacherName.setText(card.getTeacherName());
        holder.mTxtStatus.setText(card.getStatus());
        // The colour must be a string Color.parseColor accepts, such as #RRGGBB, #AARRGGBB or a
        // named colour like red; any other value, null included, makes binding throw.
        holder.mViewColor.setBackgroundColor(Color.parseColor(card.getColor()));
        // Only the card is passed to the listener, not its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtReason;
        final TextView mTxtIssueDate;
        final TextView mTxtTeacherName;
        final TextView mTxtStatus;
        final View mViewColor;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtReason = itemView.findViewById(R.id.txt_reason);
            mTxtIssueDate = itemView.findViewById(R.id.txt_issue_date);
            mTxtTeacherName = itemView.findViewById(R.id.txt_teacher_name);
            mTxtStatus = itemView.findViewById(R.id.txt_status);
            // A plain view used as the colour strip.
            mViewColor = itemView.findViewById(R.id.view);
        }
    }
}
