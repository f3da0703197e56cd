/*
 * Carries a type byte, a text string and an optional byte payload between processes as a
 * Parcelable, with length holding the payload size. The constructors and setData copy incoming
 * bytes. writeToParcel and the Parcel constructor must keep the same field order: type, length,
 * text, then the bytes.
 */
package com.solnorix.posmanager.sunmi.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class TransBean implements Parcelable {
    public byte type = 0x00;
    public String text = "";
    public byte[] data = null;
    public int length = 0;

    public TransBean() {
        type = 0;
        data = null;
        text = "";
        length = 0;
    }

    public byte[] getData() {
        return data;
    }

    public String getText() {
        return text;
    }

    public byte getType() {
        return type;
    }

    /**
     * A null argument leaves data and length as they were; otherwise the bytes are copied, e.g. a
     * 5-byte array sets length to 5, and later edits by the caller do not reach this bean.
     */
    public void setData(byte[] d) {
        if (d != null) {
            length = d.length;
            data = new byte[length];
            System.arraycopy(d, 0, data, 0, length);
        }
    }

    public void setText(String s) {
        text = s;
    }

    public void setType(byte t) {
        type = t;
    }

    public TransBean(Parcel p) {
        this.type = p.readByte();
        this.length = p.readInt();
        this.text = p.readString();
        // The bytes are read only when length is positive; otherwise data stays null.
        if (this.length > 0) {
            this.data = new byte[this.length];
            p.readByteArray(this.data);

        }
    }

    public TransBean(byte t, String s, byte[] d) {
        type = t;
        text = s;
        if (d != null) {
            length = d.length;
            data = new byte[length];
            System.arraycopy(d, 0, data, 0, length);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte(type);
        out.writeInt(length);
        out.writeString(text);
        if (data != null) {
            out.writeByteArray(data);
        }
    }

    public static final Creator<TransBean> CREATOR = new Creator<TransBean>() {
        @Override
        public TransBean createFromParcel(Parcel p) {
            return new TransBean(p);
        }

        @Override
        public TransBean[] newArray(int size) {
            return new TransBean[size];
        }
    };
}
