package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a notice or work: its path (a name under the server's NoticeImages/ or
 * WorkImages/ folder, or a full URL) and its type ("jpg", "png", "pdf", "m4a", ...), which works
 * carry as FileType and notices, as CreateNotice3 sends them, as TypeOfFile.
 */
public class AttachmentModel implements Parcelable {

    @SerializedName("FilePath")
    private String filePath;

    @SerializedName(value = "FileType", alternate = {"TypeOfFile"})
    private String fileType;

    public AttachmentModel(String filePath, String fileType) {
        this.filePath = filePath;
        this.fileType = fileType;
    }

    protected AttachmentModel(Parcel in) {
        filePath = in.readString();
        fileType = in.readString();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(fileType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachmentModel> CREATOR = new Creator<AttachmentModel>() {
        @Override
        public AttachmentModel createFromParcel(Parcel in) {
            return new AttachmentModel(in);
        }

        @Override
        public AttachmentModel[] newArray(int size) {
            return new AttachmentModel[size];
        }
    };
}
