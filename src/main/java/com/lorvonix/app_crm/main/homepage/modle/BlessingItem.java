/*
 * Holds one blessing record, either a join or a birthday, which Gson parses from JSON through the
 * SerializedName keys and which moves between components as a Parcelable. The Parcel constructor
 * and writeToParcel must read and write the same fields in the same order. isHeader is left out of
 * both, so it is false on every copy rebuilt from a Parcel. getCreateTime and getUpdateTime turn
 * the millisecond timestamps into display dates.
 */
package com.lorvonix.app_crm.main.homepage.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 祝酒记录
 */
public class BlessingItem implements Parcelable, Serializable {

    /**
     * Not mapped to any JSON key; it is set locally to mark an item that stands for a timeline
     * header rather than a record.
     */
    public boolean isHeader = false;//是否时间轴
    /**
     * These constants are the values that the type field is compared against.
     */
    public static final int JOIN = 1;  //加入祝酒
    public static final int BIRTHDAY = 2; //生日祝酒

    @SerializedName("id")
    public int id;
    @SerializedName("userId")
    public int userId;
    @SerializedName("userName")
    public String userName;
    @SerializedName("userHeadPortraitUrl")
    public String userHeadPortraitUrl;
    @SerializedName("departmentId")
    public int departmentId;
    @SerializedName("departmentName")
    public String departmentName;
    @SerializedName("type")
    public int type; //类型（1.加入，2.生日）
    @SerializedName("birthday")
    public long birthday; //生日日期
    @SerializedName("joinTime")
    public long joinTime; //入职日期
    @SerializedName("isRead")
    public int isRead;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("updateTime")
    public long updateTime;

    @SerializedName("url")
    public String url;
    @SerializedName("year")
    public int year; //当年所在年份第几届

    /**
     * Reads the fields in exactly the order writeToParcel writes them, including year before url;
     * swapping any two reads would shift every later read onto the wrong field.
     */
    protected BlessingItem(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        userName = in.readString();
        userHeadPortraitUrl = in.readString();
        departmentId = in.readInt();
        departmentName = in.readString();
        type = in.readInt();
        birthday = in.readLong();
        joinTime = in.readLong();
        isRead = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        year = in.readInt();
        url = in.readString();
    }

    public BlessingItem() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(userHeadPortraitUrl);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeInt(type);
        dest.writeLong(birthday);
        dest.writeLong(joinTime);
        dest.writeInt(isRead);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(year);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Makes a new SimpleDateFormat on each call and uses the device's default time zone; for
     * example, createTime 0 gives "1970.01.01" when that zone is UTC.
     */
    public String getCreateTime(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(new Date(createTime));
    }

    public String getUpdateTime(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(new Date(updateTime));
    }

    /**
     * Parcel rebuilds objects through this CREATOR, which hands off to the protected Parcel
     * constructor.
     */
    public static final Creator<BlessingItem> CREATOR = new Creator<BlessingItem>() {
        @Override
        public BlessingItem createFromParcel(Parcel in) {
            return new BlessingItem(in);
        }

        @Override
        public BlessingItem[] newArray(int size) {
            return new BlessingItem[size];
        }
    };
}
