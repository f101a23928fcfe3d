/*
 * Shows notifications page by page: setItems appends each page to the rows already held, and clear
 * empties them and refreshes the view. setItems and updateItem change only the list, so the caller
 * must notify the RecyclerView after them. Tapping a row hands the notification and its current
 * position to the listener.
 */
package com.galraria.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per notification: title (bold while unread), message and date. Pages are appended.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, NotificationItem notification, int pos, boolean longClick);
    }

    /**
     * Rows in the order the pages came in; setItems never clears them.
     */
    private final List<NotificationItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public NotificationAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Appends a page to the rows shown. */
    public void setItems(List<NotificationItem> page) {
        // Pages of 10 and then 10 give 20 rows, so call clear first to start over.
        items.addAll(page);
    }

    /** Puts the given copy in place of the row with the same id. */
    public void updateItem(NotificationItem notification) {
        // Every row with a matching id is replaced, not just the first, so duplicates from
        // overlapping pages all get the new copy.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == notification.getId()) {
                items.set(i, notification);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NotificationItem notification = items.get(position);
        holder.mTxtTitle.setText(notification.getTitle());
        // A null typeface keeps the view's font family and only switches the style.
        holder.mTxtTitle.setTypeface(null, notification.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        holder.mTxtMessage.setText(notification.getMessage());
        holder.mTxtDate.setText(notification.getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This adapter always sends false for longClick, since it sets only a short click
                // listener.
                listener.onItemClick(view, notification, holder.getAdapterPosition(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtTitle;
        final TextView mTxtMessage;
        final TextView mTxtDate;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtTitle = itemView.findViewById(R.id.txt_title);
            mTxtMessage = itemView.findViewById(R.id.txt_message);
            mTxtDate = itemView.findViewById(R.id.txt_date);
        }
    }
}
