/*
 * Holds DayItem objects for a RecyclerView, draws each as a two-line cell and passes taps to a
 * listener. setItems replaces the contents and scrolls the RecyclerView given at construction, so
 * that must be the view this adapter is attached to. A day counts as selected when its day equals
 * its own selectedDay; the same test drives both the scroll and the highlight.
 */
package com.galraria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.model.DayItem;
import com.galraria.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The week strip: one cell per day ("EEE" and "dd"), the selected day highlighted; reports the
 * tapped day.
 */
public class AdapterHorizontalList extends RecyclerView.Adapter<AdapterHorizontalList.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, DayItem item, int position);
    }

    private final Context context;
    private final RecyclerView recyclerView;
    private final OnItemClickListener listener;
    private final List<DayItem> items = new ArrayList<>();

    public AdapterHorizontalList(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    /** Shows these days and scrolls the strip to the selected one. */
    public void setItems(List<DayItem> items) {
        this.items.clear();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // show only after another setItems.
        this.items.addAll(items);
        notifyDataSetChanged();
        // Every matching day triggers a scroll, so with several matches the strip ends at the last
        // one. With no match, the scroll position is left as it was.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).day.equals(items.get(i).selectedDay)) {
                recyclerView.scrollToPosition(i);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DayItem item = items.get(position);
        holder.mTxtDate.setText(item.dayName + "\n" + item.day);
        // equals is called on day, so day must be non-null. A null selectedDay simply means the
        // day is not selected.
        boolean selected = item.day.equals(item.selectedDay);
        holder.mTxtDate.setTextColor(AppUtils.getColor(context, selected ? android.R.color.white : android.R.color.black));
        holder.mTxtDate.setBackgroundColor(AppUtils.getColor(context, selected ? R.color.theme_primary : android.R.color.transparent));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so it follows later moves. It is -1
                // (NO_POSITION) if the item was removed and the layout has not yet caught up.
                listener.onItemClick(view, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtDate;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}
