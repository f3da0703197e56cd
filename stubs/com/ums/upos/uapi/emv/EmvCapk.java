// Stand-in for the UMS POS SDK's EMV certification-authority public key: opaque fields reached through the obfuscated accessors the callers use.
package com.ums.upos.uapi.emv;

public class EmvCapk {

    /** Size of each byte-array field; a parcel carries them whole, so both sides agree on it. */
    public static final int ARRAY_SIZE = 32;

    private final byte[] f_g = new byte[ARRAY_SIZE];
    private byte f_c;
    private byte f_k;
    private byte f_q;
    private int f_d;
    private final byte[] f_n = new byte[ARRAY_SIZE];
    private int f_l;
    private final byte[] f_s = new byte[ARRAY_SIZE];
    private final byte[] f_v = new byte[ARRAY_SIZE];
    private final byte[] f_y = new byte[ARRAY_SIZE];

    public EmvCapk() {
    }

    public static byte[] g(EmvCapk x) {
        return x.f_g;
    }

    public static void c(EmvCapk x, byte v) {
        x.f_c = v;
    }

    public static void k(EmvCapk x, byte v) {
        x.f_k = v;
    }

    public static void q(EmvCapk x, byte v) {
        x.f_q = v;
    }

    public static void d(EmvCapk x, int v) {
        x.f_d = v;
    }

    public static byte[] n(EmvCapk x) {
        return x.f_n;
    }

    public static void l(EmvCapk x, int v) {
        x.f_l = v;
    }

    public static byte[] s(EmvCapk x) {
        return x.f_s;
    }

    public static byte[] v(EmvCapk x) {
        return x.f_v;
    }

    public static byte[] y(EmvCapk x) {
        return x.f_y;
    }
}
