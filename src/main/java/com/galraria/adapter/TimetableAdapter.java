/*
 * Shows one day's periods, each with its time and a class and subject line. Only the menu icon
 * reacts to taps, and it reports the period with its position. clear and addItems change only the
 * list, so the caller must notify the RecyclerView after them, for example clear, add the day's
 * periods, then notifyDataSetChanged.
 */
package com.galraria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.model.TimetableEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A teacher's periods of one day: time, class and subject, and the menu button that reports the
 * period.
 */
public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, TimetableEntry entry, int position);
    }

    private final OnItemClickListener listener;
    private final ArrayList<TimetableEntry> entries = new ArrayList<>();

    public TimetableAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        entries.clear();
    }

    public void addItems(List<TimetableEntry> items) {
        // Appends, so a new day needs clear first, or its periods would follow the old ones.
        entries.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetable, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TimetableEntry entry = entries.get(position);
        holder.mTxtTime.setText(entry.getTime());
        // Class 7B with subject Maths shows as "7B - Maths".
        holder.mTxtClass.setText(entry.getClassName() + " - " + entry.getSubjectName());
        // The row itself has no click listener; only the icon reacts.
        holder.mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, entry, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtTime;
        final TextView mTxtClass;
        final ImageView mImgMenu;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtTime = itemView.findViewById(R.id.txtTime);
            mTxtClass = itemView.findViewById(R.id.txtClass);
            mImgMenu = itemView.findViewById(R.id.img_menu);
        }
    }
}
