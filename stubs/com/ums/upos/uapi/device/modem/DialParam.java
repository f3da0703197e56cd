// Stand-in for the UMS POS SDK's modem dial parameters: the fields, the obfuscated accessors the callers use, and its parcel form.
package com.ums.upos.uapi.device.modem;

import android.os.Parcel;
import android.os.Parcelable;

public class DialParam implements Parcelable {

    private String d;
    private String k;
    private String n;
    private boolean e;
    private String p;
    private int c;
    private int j;

    public DialParam() {
    }

    public static void d(DialParam x, String v) {
        x.d = v;
    }

    public static void k(DialParam x, String v) {
        x.k = v;
    }

    public static void n(DialParam x, String v) {
        x.n = v;
    }

    public static void e(DialParam x, boolean v) {
        x.e = v;
    }

    public static void p(DialParam x, String v) {
        x.p = v;
    }

    public static void c(DialParam x, int v) {
        x.c = v;
    }

    public static void j(DialParam x, int v) {
        x.j = v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(d);
        dest.writeString(k);
        dest.writeString(n);
        dest.writeInt(e ? 1 : 0);
        dest.writeString(p);
        dest.writeInt(c);
        dest.writeInt(j);
    }

    public static final Creator<DialParam> CREATOR = new Creator<DialParam>() {
        @Override
        public DialParam createFromParcel(Parcel in) {
            DialParam x = new DialParam();
            x.d = in.readString();
            x.k = in.readString();
            x.n = in.readString();
            x.e = in.readInt() == 1;
            x.p = in.readString();
            x.c = in.readInt();
            x.j = in.readInt();
            return x;
        }

        @Override
        public DialParam[] newArray(int size) {
            return new DialParam[size];
        }
    };
}
