/*
 * Shows warning cards in a RecyclerView, one row per card, with its reason, issue date, optional
 * status, card type, optional teacher name and a coloured strip. The adapter owns the list, which
 * changes only through addItems (append) or clearItems (empty); both refresh the whole view. Each
 * bind stores the row position as a tag on the item view. The click handler reads that tag back to
 * find the card it passes to the listener.
 */
package com.galraria.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galraria.R;
import com.galraria.model.WarningCard;
import com.galraria.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviousWarningCardTeacherListAdapter extends RecyclerView.Adapter<PreviousWarningCardTeacherListAdapter.ViewHolder> {
    /**
     * Backing list; getItemCount, binding and clicks all index into it, so change it only through
     * the methods that notify the RecyclerView.
     */
    private final List<WarningCard> items = new ArrayList<>();
    /**
     * May be null; clicks are then ignored.
     */
    private final OnWarningCardClickListener listener;

    public PreviousWarningCardTeacherListAdapter(OnWarningCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after any existing cards instead of replacing them, so call clearItems first for a
     * fresh list.
     */
    public void addItems(ArrayList<WarningCard> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Each optional line is set in both branches, shown or hidden, because a recycled holder still
     * carries the previous row's state.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Read back in ViewHolder.onClick to find the card; it is rewritten on every bind so a
        // recycled view points at its current row.
        holder.itemView.setTag(R.id.tag_view_position, position);

        WarningCard warningCard = items.get(position);
        holder.mTxtReason.setText("Reason: " + warningCard.getReason());
        // Runs of spaces are collapsed first, so a value like 'Jan 05 2020  10:00AM' reaches
        // DateUtils.convertDate as 'Jan 05 2020 10:00AM', which matches the single-spaced pattern
        // passed with it.
        holder.mTxtIssueDate.setText("Issue date: "+DateUtils.convertDate("MMM dd yyyy hh:mma",
                warningCard.getIssueDate().replaceAll(" +", " "),
                "MMM dd, yyyy"));
        if(!TextUtils.isEmpty(warningCard.getStatus())){
            holder.mTxtStatus.setText("Status: " + warningCard.getStatus());
            holder.mTxtStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtStatus.setVisibility(View.GONE);
        }
        holder.mTxtCardType.setText("Card Type: " + warningCard.getCardType());
        // The colour string must be one Color.parseColor accepts, such as '#RRGGBB'; anything else
        // throws and aborts the bind.
        holder.cardView.setBackgroundColor(Color.parseColor(warningCard.getColor()));

        if(!TextUtils.isEmpty(warningCard.getTeacherName())){
            holder.txt_teacher_name.setText("Name: " + warningCard.getTeacherName());
            holder.txt_teacher_name.setVisibility(View.VISIBLE);
        } else {
            holder.txt_teacher_name.setVisibility(View.GONE);
        }
        // Stretch the colour strip to the measured height of the card content
        holder.mLayoutData.post(new Runnable() {
            @Override
            public void run() {

                // Runs after layout, once mLayoutData has been measured with the new text; read
                // during the bind itself, the height would not yet reflect this row.
                int height = holder.mLayoutData.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
                layoutParams.height = height;
                holder.cardView.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public PreviousWarningCardTeacherListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view      = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_previous_warning_teacher, parent, false);
        return new PreviousWarningCardTeacherListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so onClick can reach the adapter's listener and items.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_reason)
        TextView mTxtReason;
        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;
        @BindView(R.id.txt_status)
        TextView mTxtStatus;
        @BindView(R.id.txt_card_type)
        TextView mTxtCardType;
        @BindView(R.id.layoutData)
        LinearLayout mLayoutData;
        @BindView(R.id.txt_teacher_name)
        TextView txt_teacher_name;
        View cardView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // cardView has no @BindView; it is the colour strip that onBindViewHolder resizes.
            cardView = view.findViewById(R.id.view);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (listener == null) return;

            switch (v.getId()){
            }

            // The position comes from the tag set in onBindViewHolder; the listener is registered
            // only on itemView, which is the view that carries the tag.
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }

    /**
     * Receives the clicked row view and the card bound to that row.
     */
    public interface OnWarningCardClickListener {
        void onItemClick(View view, WarningCard warningCard);

    }
}
