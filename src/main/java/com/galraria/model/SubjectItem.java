/*
 * Holds one subject as Gson parses it. Its SubjectId is kept as a String, while TimetableEntry
 * keeps its own SubjectId as an int.
 */
package com.galraria.model;

import com.google.gson.annotations.SerializedName;

/**
 * A subject of a class (GetClassSubjects, GetClassStudentSubjects, GetTeacherClassSubjects).
 */
public class SubjectItem {

    @SerializedName("SubjectId")
    private String subjectId;

    @SerializedName("SubjectName")
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
