/*
 * A read-only copy of the Notice object from GetNoticeDetails, filled by Gson, with no setters and
 * only the default constructor.
 */
package com.galraria.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One notice as GetNoticeDetails answers it in "Notice": a Notices row (Date is "MM/dd/yyyy") with the
 * names of its recipients.
 */
public class NoticeDetail {

    @SerializedName("Type")
    private String type;

    @SerializedName("Description")
    private String description;

    @SerializedName("EntityFor")
    private String entityFor;

    /**
     * The JSON Date key lands in dueDate, so getDueDate returns the notice's Date value.
     */
    @SerializedName("Date")
    private String dueDate;

    /**
     * The NoticeImages key is read into attachments, and getAttachments returns those files. The
     * list is null when the key is missing.
     */
    @SerializedName("NoticeImages")
    private ArrayList<AttachmentModel> attachments;

    @SerializedName("IsComment")
    private boolean commentEnabled;

    @SerializedName("Recipients")
    private ArrayList<RecipientModel> recipients;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getEntityFor() {
        return entityFor;
    }

    public String getDueDate() {
        return dueDate;
    }

    public ArrayList<AttachmentModel> getAttachments() {
        return attachments;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public ArrayList<RecipientModel> getRecipients() {
        return recipients;
    }
}
