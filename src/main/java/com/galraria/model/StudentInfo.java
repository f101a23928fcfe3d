/*
 * Filled by Gson and made Parcelable so it can be handed to another screen. It has no setters, so
 * its values stay fixed once it has been parsed or rebuilt from a parcel.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The student header of the cards a teacher issued to one student: id, name, class and admission
 * number.
 */
public class StudentInfo implements Parcelable {

    @SerializedName("StudentId")
    private int studentId;

    @SerializedName("StudentName")
    private String name;

    @SerializedName("ClassName")
    private String className;

    /**
     * The JSON key is AdmissionCode, although the field and its getter call it admissionNo.
     */
    @SerializedName("AdmissionCode")
    private String admissionNo;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    /**
     * Reads the four values in the order writeToParcel wrote them, the int id and then name, class
     * and admission code as strings; changing one side alone misaligns the rest.
     */
    protected StudentInfo(Parcel in) {
        studentId = in.readInt();
        name = in.readString();
        className = in.readString();
        admissionNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(studentId);
        dest.writeString(name);
        dest.writeString(className);
        dest.writeString(admissionNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this static field; newArray only allocates an empty
     * array.
     */
    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel in) {
            return new StudentInfo(in);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };
}
