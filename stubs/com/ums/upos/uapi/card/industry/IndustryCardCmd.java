// Stand-in for the UMS POS SDK's industry-card command: the fields, the obfuscated accessors the callers use, and its parcel form.
package com.ums.upos.uapi.card.industry;

import android.os.Parcel;
import android.os.Parcelable;

public class IndustryCardCmd implements Parcelable {

    /** Size of the data buffers; the parcel carries them whole, so both sides agree on it. */
    public static final int BUFFER_SIZE = 512;

    private byte cla;
    private byte ins;
    private int lc;
    private int le;
    private byte p1;
    private byte p2;
    private byte swa;
    private byte swb;
    private int dataOutLen;
    private byte[] dataIn = new byte[BUFFER_SIZE];
    private byte[] dataOut = new byte[BUFFER_SIZE];

    public IndustryCardCmd() {
    }

    public static void e(IndustryCardCmd c, byte v) {
        c.cla = v;
    }

    public static void l(IndustryCardCmd c, byte v) {
        c.ins = v;
    }

    public static void f(IndustryCardCmd c, int v) {
        c.lc = v;
    }

    public static void m(IndustryCardCmd c, int v) {
        c.le = v;
    }

    public static void s(IndustryCardCmd c, byte v) {
        c.p1 = v;
    }

    public static void w(IndustryCardCmd c, byte v) {
        c.p2 = v;
    }

    public static void z(IndustryCardCmd c, byte v) {
        c.swa = v;
    }

    public static void C(IndustryCardCmd c, byte v) {
        c.swb = v;
    }

    public static void t(IndustryCardCmd c, int v) {
        c.dataOutLen = v;
    }

    /** The data-in buffer itself (filled in place when read from a parcel). */
    public static byte[] h(IndustryCardCmd c) {
        return c.dataIn;
    }

    /** The data-out buffer itself (filled in place when read from a parcel). */
    public static byte[] o(IndustryCardCmd c) {
        return c.dataOut;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(cla);
        dest.writeByte(ins);
        dest.writeInt(lc);
        dest.writeInt(le);
        dest.writeByte(p1);
        dest.writeByte(p2);
        dest.writeByte(swa);
        dest.writeByte(swb);
        dest.writeInt(dataOutLen);
        dest.writeByteArray(dataIn);
        dest.writeByteArray(dataOut);
    }

    /** Reads the fields back in place, in the order writeToParcel wrote them. */
    public void d(Parcel in) {
        cla = in.readByte();
        ins = in.readByte();
        lc = in.readInt();
        le = in.readInt();
        p1 = in.readByte();
        p2 = in.readByte();
        swa = in.readByte();
        swb = in.readByte();
        dataOutLen = in.readInt();
        in.readByteArray(dataIn);
        in.readByteArray(dataOut);
    }

    public static final Creator<IndustryCardCmd> CREATOR = new Creator<IndustryCardCmd>() {
        @Override
        public IndustryCardCmd createFromParcel(Parcel in) {
            IndustryCardCmd c = new IndustryCardCmd();
            c.d(in);
            return c;
        }

        @Override
        public IndustryCardCmd[] newArray(int size) {
            return new IndustryCardCmd[size];
        }
    };
}
