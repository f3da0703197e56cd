// Stand-in for the UMS POS SDK's CPU-card APDU command: the fields, the obfuscated accessors the callers use, and its parcel form.
package com.ums.upos.uapi.card.cpu;

import android.os.Parcel;
import android.os.Parcelable;

public class APDUCmd implements Parcelable {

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

    public APDUCmd() {
    }

    public static void e(APDUCmd c, byte v) {
        c.cla = v;
    }

    public static void l(APDUCmd c, byte v) {
        c.ins = v;
    }

    public static void f(APDUCmd c, int v) {
        c.lc = v;
    }

    public static void m(APDUCmd c, int v) {
        c.le = v;
    }

    public static void s(APDUCmd c, byte v) {
        c.p1 = v;
    }

    public static void w(APDUCmd c, byte v) {
        c.p2 = v;
    }

    public static void z(APDUCmd c, byte v) {
        c.swa = v;
    }

    public static void C(APDUCmd c, byte v) {
        c.swb = v;
    }

    public static void t(APDUCmd c, int v) {
        c.dataOutLen = v;
    }

    /** The data-in buffer itself (filled in place when read from a parcel). */
    public static byte[] h(APDUCmd c) {
        return c.dataIn;
    }

    /** The data-out buffer itself (filled in place when read from a parcel). */
    public static byte[] o(APDUCmd c) {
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

    public static final Creator<APDUCmd> CREATOR = new Creator<APDUCmd>() {
        @Override
        public APDUCmd createFromParcel(Parcel in) {
            APDUCmd c = new APDUCmd();
            c.d(in);
            return c;
        }

        @Override
        public APDUCmd[] newArray(int size) {
            return new APDUCmd[size];
        }
    };

    private static byte[] fill(byte[] src) {
        byte[] b = new byte[BUFFER_SIZE];
        if (src != null) {
            System.arraycopy(src, 0, b, 0, Math.min(src.length, BUFFER_SIZE));
        }
        return b;
    }

    public void v(byte cla) {
        this.cla = cla;
    }

    public byte A() {
        return cla;
    }

    public void g(byte ins) {
        this.ins = ins;
    }

    public byte G() {
        return ins;
    }

    public void n(byte p1) {
        this.p1 = p1;
    }

    public byte H() {
        return p1;
    }

    public void r(byte p2) {
        this.p2 = p2;
    }

    public byte F() {
        return p2;
    }

    public void q(int lc) {
        this.lc = lc;
    }

    public int x() {
        return lc;
    }

    public void c(byte[] dataIn) {
        this.dataIn = fill(dataIn);
    }

    public byte[] p() {
        return dataIn;
    }

    public void k(int le) {
        this.le = le;
    }

    public int u() {
        return le;
    }

    public void b(byte[] dataOut) {
        this.dataOut = fill(dataOut);
    }

    public byte[] a() {
        return dataOut;
    }

    public void j(int dataOutLen) {
        this.dataOutLen = dataOutLen;
    }

    public int i() {
        return dataOutLen;
    }

    public void y(byte swa) {
        this.swa = swa;
    }

    public byte D() {
        return swa;
    }

    public void B(byte swb) {
        this.swb = swb;
    }

    public byte E() {
        return swb;
    }
}
