// Stand-in for the AMap input tip (Parcelable, as callers pass it in intents).
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds and parcels only name, district and adcode; AMap's Tip also carries a POI ID, point and
 * address.
 */
public class Tip implements Parcelable {

    private String name;
    private String district;
    private String adcode;

    public Tip(String name, String district, String adcode) {
        this.name = name;
        this.district = district;
        this.adcode = adcode;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(district);
        dest.writeString(adcode);
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            return new Tip(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
