/*
 * Turns a list of comments into rows, each with the author's photo, name, text and date, and a
 * nested list of reply views built from that comment's reply JSON. setItems and clear change only
 * the backing list, so the caller must notify the RecyclerView afterwards. Binding reads the reply
 * JSON through parseReplies and loads every photo through showPhoto. It wires the reply, update
 * and delete buttons to the listener, which tells a comment action from a reply action by whether
 * the object it gets is null and by the clicked view's id.
 */
package com.galraria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galraria.R;
import com.galraria.model.Comment;
import com.galraria.ui.widget.CircleImageView;
import com.galraria.utils.SessionPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per comment: the author's photo and name, the text and date, and below it its replies.
 * Reply is offered on every comment; update and delete on the user's own comments, edit and
 * delete on the user's own replies. Taps on these go to the listener.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    public interface OnCommentActionListener {
        /** A reply or update on a comment, or an edit or delete on a reply: obj is the reply's object (SubId, SubCommentText, SubUserDetails) or null. */
        void onItemClick(View v, Comment item, int pos, View view, String name, String commentText, JsonObject obj);

        void onDeleteClick(View v, Comment item, int position);
    }

    private final Context context;
    private final OnCommentActionListener listener;
    /**
     * Backing list owned by the adapter; setItems copies the given items into it, so later changes
     * to the caller's list are not seen.
     */
    private final ArrayList<Comment> comments = new ArrayList<>();

    public CommentAdapter(Context context, OnCommentActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void clear() {
        comments.clear();
    }

    /**
     * Replaces the rows without notifying the RecyclerView, so notifyDataSetChanged or a similar
     * call must follow.
     */
    public void setItems(List<Comment> items) {
        comments.clear();
        comments.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Comment item = comments.get(position);
        // A comment without a user shows an empty name and the placeholder photo instead of
        // failing.
        final String name = item.getUser() == null ? "" : item.getUser().getName();
        holder.txtName.setText(name);
        holder.txtComment.setText(item.getComment());
        holder.txtDate.setText(item.getDate());
        showPhoto(holder.imgUser, item.getUser() == null ? "" : item.getUser().getPhotoPath(context));
        // Update and delete stay visible only on the user's own comments, while reply is shown on
        // all of them.
        holder.textUpdateComment.setVisibility(item.isOwn() ? View.VISIBLE : View.GONE);
        holder.textDeleteComment.setVisibility(item.isOwn() ? View.VISIBLE : View.GONE);
        View.OnClickListener actionClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, not when bound, so it follows later moves of
                // the row; null as the last argument marks a comment action, not a reply action.
                listener.onItemClick(v, item, holder.getAdapterPosition(), holder.itemView, name, item.getComment(), null);
            }
        };
        holder.textReplyComment.setOnClickListener(actionClick);
        holder.textUpdateComment.setOnClickListener(actionClick);
        holder.textDeleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(v, item, holder.getAdapterPosition());
            }
        });

        // Holders are recycled, so the reply views of the comment bound before must be removed
        // first, or they would pile up under this one.
        holder.layoutReplies.removeAllViews();
        for (JsonElement element : parseReplies(item.getReply())) {
            final JsonObject obj = element.getAsJsonObject();
            final View replyView = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, holder.layoutReplies, false);
            // A JSON null user leaves both the name and the photo empty.
            JsonObject user = obj.get("SubUserDetails").isJsonNull() ? null : obj.get("SubUserDetails").getAsJsonObject();
            final String replierName = user == null || user.get("Name").isJsonNull() ? "" : user.get("Name").getAsString();
            final String replyText = obj.get("SubCommentText").getAsString();
            ((TextView) replyView.findViewById(R.id.txtReplyName)).setText(replierName);
            ((TextView) replyView.findViewById(R.id.txtReplyText)).setText(replyText);
            showPhoto((CircleImageView) replyView.findViewById(R.id.imgReplyUser),
                    user == null || user.get("PhotoPath").isJsonNull() ? "" : user.get("PhotoPath").getAsString());
            // A reply without SubIsOwn counts as not the user's own, so its edit and delete stay
            // hidden.
            boolean own = obj.has("SubIsOwn") && obj.get("SubIsOwn").getAsBoolean();
            View.OnClickListener replyClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply's own view, name, text and object go to the listener, so it can
                    // act on that reply rather than on the comment.
                    listener.onItemClick(v, item, holder.getAdapterPosition(), replyView, replierName, replyText, obj);
                }
            };
            // Edit and delete share one listener; the clicked view's id tells them apart.
            for (int id : new int[]{R.id.textEditCommentRep, R.id.textDeleteCommentRep}) {
                replyView.findViewById(id).setVisibility(own ? View.VISIBLE : View.GONE);
                replyView.findViewById(id).setOnClickListener(replyClick);
            }
            holder.layoutReplies.addView(replyView);
        }
    }

    /**
     * CommentActivity keeps the JSON text of the Reply value: a string holding the JSON array of
     * the replies, so a string is read once more.
     */
    private static JsonArray parseReplies(String reply) {
        // Null or empty text gives no replies.
        if (TextUtils.isEmpty(reply)) {
            return new JsonArray();
        }
        JsonElement element = new JsonParser().parse(reply);
        // For example, the text [{"SubId":1}] parses straight to an array, while "[{\"SubId\":1}]"
        // parses to a string primitive that is parsed once more into the same array; text that is
        // not valid JSON makes the parser throw.
        if (element.isJsonPrimitive()) {
            element = new JsonParser().parse(element.getAsString());
        }
        // Anything other than an array, such as an object or a number, gives no replies.
        return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /**
     * An empty URL sets the placeholder drawable directly, which also replaces the recycled view's
     * old image. A URL starting with http is loaded as is, and any other is appended to the base
     * URL, so base B with uploads/a.jpg loads B followed by uploads/a.jpg.
     */
    private void showPhoto(CircleImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.person_image_empty);
        } else {
            Glide.with(context).load(url.startsWith("http") ? url : SessionPrefs.getBaseUrl(context) + url).placeholder(R.drawable.person_image_empty).into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Caches the row's views, looked up once at creation, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final CircleImageView imgUser;
        final TextView txtName;
        final TextView txtComment;
        final TextView txtDate;
        final TextView textReplyComment;
        final TextView textUpdateComment;
        final TextView textDeleteComment;
        final LinearLayout layoutReplies;

        ViewHolder(View itemView) {
            super(itemView);
            imgUser = itemView.findViewById(R.id.imgUser);
            txtName = itemView.findViewById(R.id.txtName);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtDate = itemView.findViewById(R.id.txtDate);
            textReplyComment = itemView.findViewById(R.id.textReplyComment);
            textUpdateComment = itemView.findViewById(R.id.textUpdateComment);
            textDeleteComment = itemView.findViewById(R.id.textDeleteComment);
            layoutReplies = itemView.findViewById(R.id.layoutReplies);
        }
    }
}
