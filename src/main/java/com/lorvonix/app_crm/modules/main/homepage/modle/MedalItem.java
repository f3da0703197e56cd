/*
 * Holds one medal's key, image URL and description, mapped by Gson from JSON fields of the same
 * names and passed between Android components as a Parcelable.
 */
package com.lorvonix.app_crm.modules.main.homepage.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedalItem implements Serializable, Parcelable {


    /**
     * Reads the strings in the order writeToParcel writes them (key, imageUrl, medalDesc);
     * changing one order without the other swaps field values.
     */
    public MedalItem(Parcel p) {
        key = p.readString();
        imageUrl = p.readString();
        medalDesc = p.readString();
    }

    public static final Parcelable.Creator<MedalItem> CREATOR = new Parcelable.Creator<MedalItem>() {

        public MedalItem createFromParcel(Parcel p) {
            return new MedalItem(p);
        }

        public MedalItem[] newArray(int size) {
            return new MedalItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(imageUrl);
        dest.writeString(medalDesc);
    }

    @SerializedName("key")
    public String key;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("medalDesc")
    public String medalDesc;
}
