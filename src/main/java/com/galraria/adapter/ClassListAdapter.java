/*
 * Holds ClassInfo objects for a RecyclerView, labels each cell with the class name and section,
 * and reports taps to a listener. clear notifies the RecyclerView but setItems does not, so after
 * setItems the caller must call notifyDataSetChanged for the cells to update.
 */
package com.galraria.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.model.ClassInfo;

import java.util.ArrayList;

/**
 * One cell per class ("name-section"); reports the tapped class.
 */
public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ClassInfo object, int position);
    }

    private final OnItemClickListener listener;
    private final ArrayList<ClassInfo> classes = new ArrayList<>();

    public ClassListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        classes.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents by copying the argument's items into the adapter's own list, so later
     * changes to the caller's list are not shown.
     */
    public void setItems(ArrayList<ClassInfo> items) {
        classes.clear();
        classes.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ClassInfo classInfo = classes.get(position);
        // An empty or null section gives just the name, e.g. "10"; section "A" gives "10-A".
        holder.mTxtClassName.setText(!TextUtils.isEmpty(classInfo.getSection())
                ? classInfo.getClassName() + "-" + classInfo.getSection() : classInfo.getClassName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it is -1 when the row is pending removal.
                listener.onItemClick(view, classInfo, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTxtClassName;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtClassName = itemView.findViewById(R.id.txtClassName);
        }
    }
}
