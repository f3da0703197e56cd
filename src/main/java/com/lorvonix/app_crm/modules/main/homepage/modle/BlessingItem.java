/*
 * Holds one blessing entry as Gson maps it from JSON, and lets it move between Android components
 * either by Java serialization or as a Parcelable. writeToParcel writes the fields in a fixed
 * order, the Parcel constructor reads them back in that same order, and CREATOR hands that
 * constructor to the Parcelable machinery. The two date getters turn the stored epoch-millisecond
 * values into display strings.
 */
package com.lorvonix.app_crm.modules.main.homepage.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BlessingItem implements Serializable, Parcelable {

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
    public int type;

    @SerializedName("birthday")
    public long birthday;

    @SerializedName("joinTime")
    public long joinTime;

    @SerializedName("isRead")
    public int isRead;

    @SerializedName("createTime")
    public long createTime;

    @SerializedName("updateTime")
    public long updateTime;

    @SerializedName("year")
    public int year;

    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean isHeader = false;

    public BlessingItem() {}

    /**
     * Treats createTime as milliseconds since the epoch and formats it as year.month.day in the
     * device's default time zone, so 0 gives 1970.01.01 when that zone is UTC. Each call builds
     * its own SimpleDateFormat, so calls from different threads never share one.
     */
    public String getCreateTime() {

        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy.MM.dd");
        return formatDate.format(new Date(createTime));
    }

    /**
     * Same formatting as getCreateTime, applied to updateTime.
     */
    public String getUpdateTime() {
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy.MM.dd");
        return formatDate.format(new Date(updateTime));
    }

    @SerializedName("url")
    public String url;

    /**
     * Possible values for the type field.
     */
    public final static int JOIN = 1;           // 入职祝福
    public final static int BIRTHDAY = 2;       // 生日祝福
    public final static int TODAY_JOIN = 3;     // 今日入职
    public final static int TODAY_BIRTHDAY = 4; // 今日生日

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data carries no field names, so this order must match the Parcel constructor exactly;
     * a new field has to be added to both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userHeadPortraitUrl);
        dest.writeInt(this.departmentId);
        dest.writeString(this.departmentName);
        dest.writeInt(this.type);
        dest.writeLong(this.birthday);
        dest.writeLong(this.joinTime);
        dest.writeInt(this.isRead);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.year);
        dest.writeString(this.url);
    }

    /**
     * Reads values in the order writeToParcel wrote them; one mismatch would shift every later
     * read onto the wrong field.
     */
    public BlessingItem(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.userHeadPortraitUrl = in.readString();
        this.departmentId = in.readInt();
        this.departmentName = in.readString();
        this.type = in.readInt();
        this.birthday = in.readLong();
        this.joinTime = in.readLong();
        this.isRead = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.year = in.readInt();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<BlessingItem> CREATOR = new Parcelable.Creator<BlessingItem>() {
        @Override
        public BlessingItem createFromParcel(Parcel source) {
            return new BlessingItem(source);
        }

        @Override
        public BlessingItem[] newArray(int size) {
            return new BlessingItem[size];
        }
    };
}
