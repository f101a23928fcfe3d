/*
 * Shows earlier notices and reports the tapped one with its position. Rows are filled in steps:
 * clearNotices and addNotices change only the list, and refreshList must be called afterwards to
 * redraw, for example clear, add one page, then refresh.
 */
package com.galraria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.model.Notice;

import java.util.ArrayList;

/**
 * One row per earlier notice (title, date, description); a tap reports the notice.
 */
public class PreviousNoticeAdapter extends RecyclerView.Adapter<PreviousNoticeAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, Notice notice, int pos);
    }

    private final ArrayList<Notice> notices = new ArrayList<>();
    /**
     * Used to inflate rows in place of the parent's context.
     */
    private final Context context;
    private final OnItemClickListener listener;

    public PreviousNoticeAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void clearNotices() {
        notices.clear();
    }

    public void addNotices(ArrayList<Notice> items) {
        // Appends to the rows already held, so repeated calls add pages one after another.
        notices.addAll(items);
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false applies the parent's layout params without
        // adding the row, which RecyclerView adds itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_previous_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Notice notice = notices.get(position);
        holder.mTxtTitle.setText(notice.getTitle());
        holder.mTxtDate.setText(notice.getDate());
        holder.mTxtDescription.setText(notice.getDescription());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when tapped, so it matches the row's place at that moment,
                // or is NO_POSITION (-1) if the row was removed before the layout updated.
                listener.onItemClick(view, notice, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtTitle;
        final TextView mTxtDate;
        final TextView mTxtDescription;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtTitle = itemView.findViewById(R.id.txtNoticeTitle);
            mTxtDate = itemView.findViewById(R.id.txtNoticeDate);
            mTxtDescription = itemView.findViewById(R.id.txtNoticeDescription);
        }
    }
}
