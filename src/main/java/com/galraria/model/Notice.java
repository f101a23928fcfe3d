package com.galraria.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One row of the notice lists (ShowNotices): the notice as it was created, with the dates the
 * server keeps ("MM/dd/yyyy") and the files it carries.
 */
public class Notice {

    @SerializedName("NoticeId")
    private int id;

    @SerializedName("Title")
    private String title;

    @SerializedName("Description")
    private String description;

    @SerializedName("Date")
    private String date;

    @SerializedName("SelectedDate")
    private String selectedDate;

    @SerializedName("EntityFor")
    private String entityFor;

    @SerializedName("IsComment")
    private boolean commentEnabled;

    @SerializedName("NoticeImages")
    private ArrayList<AttachmentModel> images;

    @SerializedName("Attachments")
    private ArrayList<AttachmentModel> attachments;

    @SerializedName("EntityType")
    private String entityType;

    /** The files of the events the notice announces, handed on to the details screen. */
    @SerializedName("Events")
    private ArrayList<AttachmentModel> events;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getEntityFor() {
        return entityFor;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public ArrayList<AttachmentModel> getImages() {
        return images;
    }

    public ArrayList<AttachmentModel> getAttachments() {
        return attachments;
    }

    public String getEntityType() {
        return entityType;
    }

    public ArrayList<AttachmentModel> getEvents() {
        return events;
    }
}
