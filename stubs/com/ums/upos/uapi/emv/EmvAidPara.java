// Stand-in for the UMS POS SDK's EMV application (AID) parameters: opaque fields reached through the obfuscated accessors the callers use.
package com.ums.upos.uapi.emv;

public class EmvAidPara {

    /** Size of each byte-array field; a parcel carries them whole, so both sides agree on it. */
    public static final int ARRAY_SIZE = 32;

    private final byte[] f_p = new byte[ARRAY_SIZE];
    private int f_m;
    private byte f_l;
    private byte f_t;
    private byte f_z;
    private byte f_E;
    private final byte[] f_w = new byte[ARRAY_SIZE];
    private final byte[] f_B = new byte[ARRAY_SIZE];
    private byte f_J;
    private byte f_O;
    private final byte[] f_G = new byte[ARRAY_SIZE];
    private final byte[] f_L = new byte[ARRAY_SIZE];
    private final byte[] f_Q = new byte[ARRAY_SIZE];
    private final byte[] f_V = new byte[ARRAY_SIZE];
    private byte f_S;
    private final byte[] f_a0 = new byte[ARRAY_SIZE];
    private final byte[] f_f0 = new byte[ARRAY_SIZE];
    private final byte[] f_k0 = new byte[ARRAY_SIZE];
    private final byte[] f_p0 = new byte[ARRAY_SIZE];
    private final byte[] f_s0 = new byte[ARRAY_SIZE];
    private final byte[] f_v0 = new byte[ARRAY_SIZE];
    private byte f_X;
    private final byte[] f_y0 = new byte[ARRAY_SIZE];
    private int f_u;
    private byte f_d0;
    private final byte[] f_B0 = new byte[ARRAY_SIZE];
    private byte f_i0;
    private final byte[] f_E0 = new byte[ARRAY_SIZE];
    private final byte[] f_H0 = new byte[ARRAY_SIZE];
    private final byte[] f_K0 = new byte[ARRAY_SIZE];
    private final byte[] f_N0 = new byte[ARRAY_SIZE];
    private final byte[] f_Q0 = new byte[ARRAY_SIZE];
    private final byte[] f_T0 = new byte[ARRAY_SIZE];
    private byte f_m0;
    private final byte[] f_W0 = new byte[ARRAY_SIZE];

    public EmvAidPara() {
    }

    public static byte[] p(EmvAidPara x) {
        return x.f_p;
    }

    public static void m(EmvAidPara x, int v) {
        x.f_m = v;
    }

    public static void l(EmvAidPara x, byte v) {
        x.f_l = v;
    }

    public static void t(EmvAidPara x, byte v) {
        x.f_t = v;
    }

    public static void z(EmvAidPara x, byte v) {
        x.f_z = v;
    }

    public static void E(EmvAidPara x, byte v) {
        x.f_E = v;
    }

    public static byte[] w(EmvAidPara x) {
        return x.f_w;
    }

    public static byte[] B(EmvAidPara x) {
        return x.f_B;
    }

    public static void J(EmvAidPara x, byte v) {
        x.f_J = v;
    }

    public static void O(EmvAidPara x, byte v) {
        x.f_O = v;
    }

    public static byte[] G(EmvAidPara x) {
        return x.f_G;
    }

    public static byte[] L(EmvAidPara x) {
        return x.f_L;
    }

    public static byte[] Q(EmvAidPara x) {
        return x.f_Q;
    }

    public static byte[] V(EmvAidPara x) {
        return x.f_V;
    }

    public static void S(EmvAidPara x, byte v) {
        x.f_S = v;
    }

    public static byte[] a0(EmvAidPara x) {
        return x.f_a0;
    }

    public static byte[] f0(EmvAidPara x) {
        return x.f_f0;
    }

    public static byte[] k0(EmvAidPara x) {
        return x.f_k0;
    }

    public static byte[] p0(EmvAidPara x) {
        return x.f_p0;
    }

    public static byte[] s0(EmvAidPara x) {
        return x.f_s0;
    }

    public static byte[] v0(EmvAidPara x) {
        return x.f_v0;
    }

    public static void X(EmvAidPara x, byte v) {
        x.f_X = v;
    }

    public static byte[] y0(EmvAidPara x) {
        return x.f_y0;
    }

    public static void u(EmvAidPara x, int v) {
        x.f_u = v;
    }

    public static void d0(EmvAidPara x, byte v) {
        x.f_d0 = v;
    }

    public static byte[] B0(EmvAidPara x) {
        return x.f_B0;
    }

    public static void i0(EmvAidPara x, byte v) {
        x.f_i0 = v;
    }

    public static byte[] E0(EmvAidPara x) {
        return x.f_E0;
    }

    public static byte[] H0(EmvAidPara x) {
        return x.f_H0;
    }

    public static byte[] K0(EmvAidPara x) {
        return x.f_K0;
    }

    public static byte[] N0(EmvAidPara x) {
        return x.f_N0;
    }

    public static byte[] Q0(EmvAidPara x) {
        return x.f_Q0;
    }

    public static byte[] T0(EmvAidPara x) {
        return x.f_T0;
    }

    public static void m0(EmvAidPara x, byte v) {
        x.f_m0 = v;
    }

    public static byte[] W0(EmvAidPara x) {
        return x.f_W0;
    }
}
