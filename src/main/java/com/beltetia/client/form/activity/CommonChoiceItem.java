/*
 * A choice-list entry with an id, a display label and a checked flag, which can be passed between
 * activities in a Parcel.
 */
package com.beltetia.client.form.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonChoiceItem implements Parcelable{

    public String label;
    public long itemId;
    public boolean checked;

    public CommonChoiceItem(long itemId, String label) {
        this.label = label;
        this.itemId = itemId;
    }

    /**
     * Reads fields in the order writeToParcel writes them: label, id, then checked as 1 or 0.
     * Changing one side without the other corrupts every field after it.
     */
    public CommonChoiceItem(Parcel source) {
        label = source.readString();
        itemId = source.readLong();
        checked = source.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeLong(itemId);
        dest.writeInt(checked ? 1 : 0);
    }

    public static final Creator<CommonChoiceItem> CREATOR = new Creator<CommonChoiceItem>() {
        @Override
        public CommonChoiceItem createFromParcel(Parcel source) {
            return new CommonChoiceItem(source);
        }

        @Override
        public CommonChoiceItem[] newArray(int size) {
            return new CommonChoiceItem[size];
        }
    };
}
