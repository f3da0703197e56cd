/*
 * Carries one medal's key, image address and description, filled from JSON, and can be passed
 * through a Parcel. writeToParcel and the Parcel constructor handle the three strings in the same
 * order: key, imageUrl, medalDesc.
 */
package com.lorvonix.app_crm.main.homepage.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedalItem implements Parcelable, Serializable {

    @SerializedName("key")
    public String key; //勋章标识
    @SerializedName("imageUrl")
    public String imageUrl; //勋章图片地址
    @SerializedName("medalDesc")
    public String medalDesc; //勋章描述

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.imageUrl);
        dest.writeString(this.medalDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MedalItem() {

    }

    /**
     * Must read the strings in the order writeToParcel writes them; any reordering would swap the
     * field values.
     */
    protected MedalItem(Parcel in) {
        this.key = in.readString();
        this.imageUrl = in.readString();
        this.medalDesc = in.readString();
    }

    public static final Parcelable.Creator<MedalItem> CREATOR = new Parcelable.Creator<MedalItem>() {
        @Override
        public MedalItem createFromParcel(Parcel source) {
            return new MedalItem(source);
        }

        @Override
        public MedalItem[] newArray(int size) {
            return new MedalItem[size];
        }
    };
}
