/*
 * Maps one work object onto typed fields with Gson, for screens to read through getters. It has no
 * constructor of its own, so Gson builds it with the default one. Any key missing from the JSON
 * leaves its field at the Java default: null for strings and the list, false for the flags.
 */
package com.galraria.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One work (homework, test ...) as GetWorkDetailsNew answers it in "Work" (the keys of a Works row).
 * Dates are "MM/dd/yyyy ...".
 */
public class WorkDetail {

    @SerializedName("Title")
    private String title;

    /**
     * Stays false when the response omits IsWorkSubmitted, so a missing key reads the same as "not
     * submitted".
     */
    @SerializedName("IsWorkSubmitted")
    private boolean workSubmitted;

    @SerializedName("Description")
    private String description;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("Teacher")
    private String teacherName;

    @SerializedName("ClassName")
    private String className;

    @SerializedName("DueDate")
    private String dueDate;

    /**
     * The JSON key SelectedDate is stored as createdDate and read through getCreatedDate.
     */
    @SerializedName("SelectedDate")
    private String createdDate;

    @SerializedName("IsSolution")
    private boolean solution;

    @SerializedName("SolutionFile")
    private String solutionFile;

    /**
     * Null rather than empty when the response has no Images key, so callers of getAttachments
     * should check for null before iterating.
     */
    @SerializedName("Images")
    private ArrayList<AttachmentModel> attachments;

    @SerializedName("CommentEnabled")
    private boolean commentEnabled;

    public String getTitle() {
        return title;
    }

    public boolean isWorkSubmitted() {
        return workSubmitted;
    }

    public String getDescription() {
        return description;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassName() {
        return className;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * The getter takes the name hasSolution rather than isSolution; it returns the IsSolution
     * flag, false when the key is absent.
     */
    public boolean hasSolution() {
        return solution;
    }

    public String getSolutionFile() {
        return solutionFile;
    }

    public ArrayList<AttachmentModel> getAttachments() {
        return attachments;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }
}
