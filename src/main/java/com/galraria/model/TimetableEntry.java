/*
 * Holds one timetable period as Gson parses it; after that, its fields are only read through the
 * getters. Day, Time, StartTime and SortKey say when the period takes place, the class, subject
 * and teacher fields say who it is for, and menuOptions holds TeacherTimetableDialog indexes.
 */
package com.galraria.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One period of a timetable (the rows of GetTeacherTimeTable and
 * GetAllTeacherTimeTableForClassStudent "TimeTableData").
 */
public class TimetableEntry {

    /** The weekday's name, e.g. "Monday". */
    @SerializedName("Day")
    private String day;

    /** "hh:mm a-hh:mm a". */
    @SerializedName("Time")
    private String time;

    /** "HH:mm". */
    @SerializedName("StartTime")
    private String startTime;

    /** The start time in minutes after midnight. */
    @SerializedName("SortKey")
    private Integer sortKey;

    /**
     * This and the other int ids below stay 0 when their keys are missing, the same as a real id
     * of 0.
     */
    @SerializedName("TeacherClassId")
    private int teacherClassId;

    @SerializedName("ClassId")
    private int classId;

    @SerializedName("ClassName")
    private String className;

    @SerializedName("SubjectId")
    private int subjectId;

    @SerializedName("SubjectName")
    private String subjectName;

    @SerializedName("TeacherId")
    private int teacherId;

    @SerializedName("TeacherName")
    private String teacherName;

    /**
     * A String, unlike the int teacherId; the two come from separate keys.
     */
    @SerializedName("UserTeacherId")
    private String userTeacherId;

    /**
     * This and coordinator read as false when their keys are missing.
     */
    @SerializedName("NoticeAllowed")
    private boolean noticeAllowed;

    @SerializedName("IsCoordinator")
    private boolean coordinator;

    /** The options (TeacherTimetableDialog indexes 1 to 8) offered for this period. */
    @SerializedName("MenuOptions")
    private ArrayList<Integer> menuOptions;

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * The key is an Integer and null when SortKey is missing, so unboxing it or comparing it as an
     * int then throws NullPointerException; check for null before sorting on it.
     */
    public Integer getSortKey() {
        return sortKey;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getUserTeacherId() {
        return userTeacherId;
    }

    public boolean isNoticeAllowed() {
        return noticeAllowed;
    }

    public boolean isCoordinator() {
        return coordinator;
    }

    /**
     * Null when MenuOptions is absent; TeacherTimetableDialog accepts null and turns it into an
     * empty list with no rows.
     */
    public ArrayList<Integer> getMenuOptions() {
        return menuOptions;
    }
}
