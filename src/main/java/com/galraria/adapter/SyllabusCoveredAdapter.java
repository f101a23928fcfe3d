/*
 * Shows subjects as tiles by name and hands the tapped subject and its position to the listener.
 * setItems replaces the rows but does not notify, so the caller must refresh the RecyclerView
 * after it.
 */
package com.galraria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.model.SubjectItem;

import java.util.ArrayList;

/**
 * The subject grid: one tile per subject with its name; a tap reports the subject.
 */
public class SyllabusCoveredAdapter extends RecyclerView.Adapter<SyllabusCoveredAdapter.ViewHolder> {

    public interface OnSubjectClickListener {
        void onSubjectClick(View view, SubjectItem item, int position);
    }

    /**
     * The adapter's copy of the subjects; setItems clears it first, so each call replaces the rows
     * and never adds to them.
     */
    private final ArrayList<SubjectItem> items = new ArrayList<>();
    private final OnSubjectClickListener listener;

    public SyllabusCoveredAdapter(OnSubjectClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<SubjectItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SubjectItem item = items.get(position);
        holder.mTxtSubject.setText(item.getSubjectName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, and is -1 if the tile was removed before the
                // layout caught up.
                listener.onSubjectClick(view, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtSubject;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtSubject = itemView.findViewById(R.id.txtSubjectName);
        }
    }
}
