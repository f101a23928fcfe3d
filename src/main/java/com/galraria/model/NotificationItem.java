package com.galraria.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notification of the signed-in user (RetreiveNotifications2), with the reference to what it
 * tells about.
 */
public class NotificationItem {

    @SerializedName("Id")
    private int id;

    @SerializedName("Title")
    private String title;

    @SerializedName("Message")
    private String message;

    @SerializedName("Date")
    private String date;

    @SerializedName("IsRead")
    private boolean read;

    @SerializedName("Reference")
    private Reference reference;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Reference getReference() {
        return reference;
    }

    /** What the notification is about: its type (which screen opens it) and the id there. */
    public static class Reference {

        @SerializedName("TypeId")
        private int typeId;

        @SerializedName("RefId")
        private int refId;

        @SerializedName("VideoId")
        private String videoId;

        public int getTypeId() {
            return typeId;
        }

        public int getRefId() {
            return refId;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
