/*
 * Describes one popup as Gson maps it from JSON and passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle url, type, order and showTabIndex in the
 * same sequence, and CREATOR calls that constructor.
 */
package com.lorvonix.app_crm.modules.main.homepage.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopDialogItem implements Serializable, Parcelable {

    @SerializedName("url")
    public String url;

    @SerializedName("type")
    public String type;

    @SerializedName("order")
    public int order;

    @SerializedName("showTabIndex")
    public int showTabIndex;

    /**
     * The only constructor takes a Parcel; its reads mirror writeToParcel's order, so changing one
     * means changing the other.
     */
    public PopDialogItem(Parcel in) {
        url = in.readString();
        type = in.readString();
        order = in.readInt();
        showTabIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(type);
        dest.writeInt(order);
        dest.writeInt(showTabIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PopDialogItem> CREATOR = new Creator<PopDialogItem>() {
        @Override
        public PopDialogItem createFromParcel(Parcel in) {
            return new PopDialogItem(in);
        }

        @Override
        public PopDialogItem[] newArray(int size) {
            return new PopDialogItem[size];
        }
    };
}
