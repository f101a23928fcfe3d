/*
 * Gson fills this record of one work from a list response, and after that only position and
 * previousWork change, through their setters. Each date stays the raw string the server sent, so
 * whoever compares or shows one must parse it with the pattern that belongs to that field.
 */
package com.galraria.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A work (homework, test or assignment) as the works lists receive it (GetPreviousWorks2,
 * DayReport2, GetWorks3). Date and SelectedDate are "MM/dd/yyyy HH:mm:ss"; StartDate, EndDate and
 * DueDate are "MM/dd/yyyy"; SubmittedDate is "MMM dd yyyy hh:mma".
 */
public class HomeworkItem {

    /**
     * An int, so a response without WorkId leaves it at 0, the same as a real id of 0.
     */
    @SerializedName("WorkId")
    private int workId;

    @SerializedName("Type")
    private String type;

    @SerializedName("Title")
    private String title;

    @SerializedName("Description")
    private String description;

    @SerializedName("Date")
    private String date;

    @SerializedName("SelectedDate")
    private String selectedDate;

    @SerializedName("StartDate")
    private String startDate;

    @SerializedName("EndDate")
    private String endDate;

    @SerializedName("DueDate")
    private String dueDate;

    @SerializedName("SubmittedDate")
    private String submittedDate;

    @SerializedName("Grade")
    private String grade;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("Teacher")
    private String teacher;

    @SerializedName("ClassName")
    private String className;

    @SerializedName("SchoolName")
    private String schoolName;

    /**
     * A missing ApprovalStatus key reads as 0, so an absent status can't be told apart from status
     * 0.
     */
    @SerializedName("ApprovalStatus")
    private int approvalStatus;

    /**
     * Null, not empty, when the response has no Images key, so check for null before iterating.
     */
    @SerializedName("Images")
    private ArrayList<AttachmentModel> images;

    /**
     * A single string, unlike images; nothing here splits or parses it.
     */
    @SerializedName("ResourceImages")
    private String resourceImages;

    /**
     * This flag and the two that follow read as false when their keys are missing.
     */
    @SerializedName("CommentEnabled")
    private boolean commentEnabled;

    @SerializedName("IsSolution")
    private boolean solution;

    @SerializedName("IsWorkSubmitted")
    private boolean workSubmitted;

    @SerializedName("EntityType")
    private String entityType;

    @SerializedName("EntityFor")
    private String entityFor;

    /** The row this item is shown in; kept by the adapter. */
    private transient int position;

    /** Set by the lists of previous works. */
    private transient boolean previousWork;

    public int getWorkId() {
        return workId;
    }

    public String getType() {
        return type;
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

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getSubmittedDate() {
        return submittedDate;
    }

    public String getGrade() {
        return grade;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getClassName() {
        return className;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    /**
     * Returns the list itself, so changes a caller makes to it show in this item too.
     */
    public ArrayList<AttachmentModel> getImages() {
        return images;
    }

    public String getResourceImages() {
        return resourceImages;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public boolean isSolution() {
        return solution;
    }

    public boolean isWorkSubmitted() {
        return workSubmitted;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityFor() {
        return entityFor;
    }

    /**
     * Position is transient, so Gson never reads it; every freshly parsed item has 0 here until
     * the adapter calls setPosition.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Holds the item's current row, so call this again whenever the rows shift.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setPreviousWork(boolean previousWork) {
        this.previousWork = previousWork;
    }
}
