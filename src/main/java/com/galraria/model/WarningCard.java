/*
 * Maps one JSON card object onto six string fields with Gson and carries it between Android
 * components as a Parcelable. Instances come from Gson or from CREATOR; nothing in the class sets
 * fields after that, so the getters only read.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One warning or appreciation card as the card lists answer it in "WarningCards". IssueDate is
 * "MMM dd yyyy hh:mma"; Color is "#RRGGBB".
 */
public class WarningCard implements Parcelable {

    @SerializedName("TeacherName")
    private String teacherName;

    @SerializedName("Reason")
    private String reason;

    @SerializedName("IssueDate")
    private String issueDate;

    @SerializedName("Status")
    private String status;

    @SerializedName("CardType")
    private String cardType;

    @SerializedName("Color")
    private String color;

    public String getTeacherName() {
        return teacherName;
    }

    public String getReason() {
        return reason;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getStatus() {
        return status;
    }

    public String getCardType() {
        return cardType;
    }

    public String getColor() {
        return color;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, because a Parcel holds
     * the strings by position and not by name; swapping two lines here silently swaps the values.
     */
    protected WarningCard(Parcel in) {
        teacherName = in.readString();
        reason = in.readString();
        issueDate = in.readString();
        status = in.readString();
        cardType = in.readString();
        color = in.readString();
    }

    /**
     * Writes the six strings in the same order the Parcel constructor reads them; readString and
     * writeString carry null fields through as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teacherName);
        dest.writeString(reason);
        dest.writeString(issueDate);
        dest.writeString(status);
        dest.writeString(cardType);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks this static field up by name to rebuild cards from a Parcel, for example an
     * array of cards passed in an Intent extra.
     */
    public static final Creator<WarningCard> CREATOR = new Creator<WarningCard>() {
        @Override
        public WarningCard createFromParcel(Parcel in) {
            return new WarningCard(in);
        }

        @Override
        public WarningCard[] newArray(int size) {
            return new WarningCard[size];
        }
    };
}
