package com.galraria.model;

import com.google.gson.annotations.SerializedName;

/**
 * A class of the school (GetAllClasses2/3 "Classes"), or a class a teacher teaches (the rows of
 * GetTeacherTimeTable "TimeTableData").
 */
public class ClassInfo {

    @SerializedName("ClassId")
    private int classId;

    @SerializedName("ClassName")
    private String className;

    @SerializedName("Section")
    private String section;

    @SerializedName("TeacherClassId")
    private int teacherClassId;

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }
}
