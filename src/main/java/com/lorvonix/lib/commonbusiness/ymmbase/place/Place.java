/*
 * Holds one place row. Gson fills it from server JSON through the SerializedName keys,
 * getContentValues turns it into a row for PlaceDatabaseSource's city table, and from reads a row
 * back. The column names in these two methods must match each other and the table's CREATE
 * statement, which uses snake_case.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.place;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

/** A province, city or district: its code, names, parent and level (1 province, 2 city, 3 district). */
public class Place {
    @SerializedName("code")
    public int code;
    @SerializedName("name")
    public String name;
    @SerializedName("shortName")
    public String shortName;
    @SerializedName("parentCode")
    public int parentCode;
    @SerializedName("depth")
    public int depth;
    @SerializedName("updateTime")
    public long updateTime;
    /**
     * Rows with deleted other than 0 stay in the table, but PlacesDao.find skips them.
     */
    @SerializedName("deleted")
    public int deleted;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public int getParentCode() {
        return parentCode;
    }

    public int getDepth() {
        return depth;
    }

    public ContentValues getContentValues() {
        ContentValues v = new ContentValues();
        v.put("code", code);
        v.put("name", name);
        v.put("short_name", shortName);
        v.put("parent_code", parentCode);
        v.put("depth", depth);
        v.put("update_time", updateTime);
        v.put("deleted", deleted);
        return v;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing; the cursor
     * must already be positioned on a row.
     */
    static Place from(Cursor c) {
        Place p = new Place();
        p.code = c.getInt(c.getColumnIndexOrThrow("code"));
        p.name = c.getString(c.getColumnIndexOrThrow("name"));
        p.shortName = c.getString(c.getColumnIndexOrThrow("short_name"));
        p.parentCode = c.getInt(c.getColumnIndexOrThrow("parent_code"));
        p.depth = c.getInt(c.getColumnIndexOrThrow("depth"));
        p.updateTime = c.getLong(c.getColumnIndexOrThrow("update_time"));
        p.deleted = c.getInt(c.getColumnIndexOrThrow("deleted"));
        return p;
    }
}
