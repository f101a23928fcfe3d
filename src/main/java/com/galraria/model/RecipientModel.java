/*
 * Carries a recipient in two ways. Gson fills it from the Name and Image keys, and as a Parcelable
 * it can travel inside an Intent or Bundle, where CREATOR rebuilds it.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One recipient of a notice (a class, teacher, student ...): its name and, for people, a picture
 * file name under the server's Pics/<school code>/ folder.
 */
public class RecipientModel implements Parcelable {

    @SerializedName("Name")
    private String name;

    @SerializedName("Image")
    private String image;

    public RecipientModel(String name, String image) {
        this.name = name;
        this.image = image;
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them, name and then image; swapping
     * either side alone would put the image into the name on arrival.
     */
    protected RecipientModel(Parcel in) {
        name = in.readString();
        image = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<RecipientModel> CREATOR = new Creator<RecipientModel>() {
        @Override
        public RecipientModel createFromParcel(Parcel in) {
            return new RecipientModel(in);
        }

        @Override
        public RecipientModel[] newArray(int size) {
            return new RecipientModel[size];
        }
    };
}
