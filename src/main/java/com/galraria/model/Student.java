/*
 * Holds one student, filled by Gson from a list response and passed between screens as a
 * Parcelable. writeToParcel and the Parcel constructor move the eight sent fields and then the
 * enabled flag in one fixed order. Because the flag goes into the parcel, a student handed to
 * another screen keeps its enabled state even though Gson never touches it.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One student as the student lists (SearchStudentsV4, GetAllStudentsOfClass2) answer it in
 * "Students". enabled is set by the screen, not sent.
 */
public class Student implements Parcelable {

    @SerializedName("StudentId")
    private int studentId;

    @SerializedName("StudentName")
    private String name;

    @SerializedName("ClassId")
    private int classId;

    @SerializedName("ClassName")
    private String className;

    /**
     * An int, so a response without RollNo reads as roll number 0.
     */
    @SerializedName("RollNo")
    private int rollNo;

    @SerializedName("AdmissionCode")
    private String admissionCode;

    @SerializedName("ParentId")
    private String parentId;

    @SerializedName("ContactNumber")
    private String contactNumber;

    /**
     * Gson skips transient fields, so every parsed Student starts with enabled false until
     * setEnabled is called.
     */
    private transient boolean enabled;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getRollNo() {
        return rollNo;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public String getParentId() {
        return parentId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order: int, string, int, string,
     * int, then three strings. Adding a field to one side only shifts every later value.
     */
    protected Student(Parcel in) {
        studentId = in.readInt();
        name = in.readString();
        classId = in.readInt();
        className = in.readString();
        rollNo = in.readInt();
        admissionCode = in.readString();
        parentId = in.readString();
        contactNumber = in.readString();
        // The flag travels as one byte; any nonzero byte reads back as true.
        enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(studentId);
        dest.writeString(name);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeInt(rollNo);
        dest.writeString(admissionCode);
        dest.writeString(parentId);
        dest.writeString(contactNumber);
        // Written as 1 or 0 so the constructor's readByte can restore it.
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
}
