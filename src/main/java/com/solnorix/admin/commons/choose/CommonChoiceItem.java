/*
 * Holds a value/label pair plus a selected flag that can travel in a Parcel. writeToParcel writes
 * label, value, then selected as 1 or 0, and the Parcel constructor reads them back in that same
 * order.
 */
package com.solnorix.admin.commons.choose;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonChoiceItem implements Parcelable {

    public CommonChoiceItem(long value, String label) {
        // A numeric value is stored as its decimal string, e.g. 42L becomes "42".
        this.value = String.valueOf(value);
        this.label = label;
    }

    public CommonChoiceItem(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public CommonChoiceItem(Parcel in) {
        // Read order must mirror writeToParcel exactly; reading value first would swap label and
        // value.
        label = in.readString();
        value = in.readString();
        selected = in.readInt() == 1;
    }

    public String value;
    public String label;
    public boolean selected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<CommonChoiceItem> CREATOR = new Creator<CommonChoiceItem>() {
        @Override
        public CommonChoiceItem createFromParcel(Parcel in) {
            return new CommonChoiceItem(in);
        }

        @Override
        public CommonChoiceItem[] newArray(int size) {
            return new CommonChoiceItem[size];
        }
    };
}
