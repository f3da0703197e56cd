package com.lorvonix.app_crm.modules.main.homepage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Kept both Serializable and Parcelable. The parcel holds only appPushImageUrl, so the Parcel
 * constructor and writeToParcel must read and write fields in the same order.
 */
public class MedalModel implements Serializable, Parcelable {
    @SerializedName("appPushImageUrl")
    public String appPushImageUrl;

    public MedalModel() {

    }

    public MedalModel(String appPushImageUrl) {
        this.appPushImageUrl = appPushImageUrl;
    }

    public MedalModel(Parcel in) {
        appPushImageUrl = in.readString();
    }

    public static final Creator<MedalModel> CREATOR = new Creator<MedalModel>() {
        @Override
        public MedalModel createFromParcel(Parcel parcel) {
            return new MedalModel(parcel);
        }

        @Override
        public MedalModel[] newArray(int i) {
            return new MedalModel[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appPushImageUrl);
    }
}
