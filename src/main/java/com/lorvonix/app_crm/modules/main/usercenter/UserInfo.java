/*
 * User profile as returned by the server, mapped through Gson field names, which can also be
 * passed between components as a Parcelable or Serializable. writeToParcel and the Parcel
 * constructor write and read the same ten fields in the same order, which the Parcel format
 * requires. getBirthday formats the millisecond timestamp, not the birthday string.
 */
package com.lorvonix.app_crm.modules.main.usercenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfo extends BaseResponse implements Parcelable, Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("birthday")
    public String birthday;

    /**
     * Milliseconds since the epoch. 0 makes getBirthday return an empty string.
     */
    @SerializedName("birthDayTime")
    private long birthDayTime;

    @SerializedName("nickName")
    public String nickname;

    @SerializedName("signature")
    public String signature;

    @SerializedName("deptName")
    public String departmentName;

    @SerializedName("phone")
    public String telephone;

    @SerializedName("email")
    public String mail;

    @SerializedName("headPortraitUrl")
    public String avatarUrl;

    @SerializedName("headImage")
    public String headImage;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly. A new field has to go in at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.birthday);
        dest.writeLong(this.birthDayTime);
        dest.writeString(this.nickname);
        dest.writeString(this.signature);
        dest.writeString(this.departmentName);
        dest.writeString(this.telephone);
        dest.writeString(this.mail);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.headImage);
    }

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        this.name = in.readString();
        this.birthday = in.readString();
        this.birthDayTime = in.readLong();
        this.nickname = in.readString();
        this.signature = in.readString();
        this.departmentName = in.readString();
        this.telephone = in.readString();
        this.mail = in.readString();
        this.avatarUrl = in.readString();
        this.headImage = in.readString();
    }

    /**
     * Returns "" when no timestamp is set; otherwise it formats the timestamp as yyyy-MM-dd in the
     * device's default time zone, using a new formatter on each call.
     */
    public String getBirthday() {
        if (birthDayTime == 0) {
            return "";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(birthDayTime));
        }
    }

    /**
     * Required by Parcelable. It rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
