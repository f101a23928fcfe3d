package com.galraria.model;

import android.content.Context;
import android.text.TextUtils;

import com.galraria.utils.SessionPrefs;
import com.google.gson.annotations.SerializedName;

/**
 * A comment on a notice or a work (GetAllComments). Reply holds the JSON text of its replies.
 */
public class Comment {

    @SerializedName("Id")
    private String id;

    @SerializedName("Comment")
    private String comment;

    @SerializedName("Date")
    private String date;

    /** True when the comment was written by the user who asked for the list. */
    @SerializedName("IsOwn")
    private boolean isOwn;

    @SerializedName("User")
    private User user;

    private String reply;

    public String getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isOwn() {
        return isOwn;
    }

    public User getUser() {
        return user;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    /** The author of a comment. */
    public static class User {

        @SerializedName("Name")
        private String name;

        @SerializedName("PhotoPath")
        private String photoPath;

        public String getName() {
            return name;
        }

        /** The photo's URL under the server's base URL, or "" when the user has none. */
        public String getPhotoPath(Context context) {
            return TextUtils.isEmpty(photoPath) ? "" : SessionPrefs.getBaseUrl(context) + photoPath;
        }
    }
}
