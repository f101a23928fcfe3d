package com.galraria.model;

import com.google.gson.annotations.SerializedName;

/**
 * A teacher with no period on the requested day (GetFreeTeachers).
 */
public class FreeTeacher {

    @SerializedName("TeacherName")
    private String teacherName;

    public String getTeacherName() {
        return teacherName;
    }
}
