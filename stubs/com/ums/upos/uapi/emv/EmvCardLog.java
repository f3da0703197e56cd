// Stand-in for the UMS POS SDK's EMV card transaction log entry: opaque fields reached through the obfuscated accessors the callers use.
package com.ums.upos.uapi.emv;

public class EmvCardLog {

    /** Size of each byte-array field; a parcel carries them whole, so both sides agree on it. */
    public static final int ARRAY_SIZE = 32;

    private boolean f_d;
    private String f_c;
    private boolean f_l;
    private String f_k;
    private boolean f_p;
    private String f_o;
    private boolean f_v;
    private String f_u;
    private boolean f_z;
    private String f_y;
    private boolean f_F;
    private String f_E;
    private boolean f_J;
    private String f_I;
    private boolean f_P;
    private String f_O;
    private boolean f_T;
    private String f_S;
    private int f_b;
    private final byte[] f_i = new byte[ARRAY_SIZE];

    public EmvCardLog() {
    }

    public static void d(EmvCardLog x, boolean v) {
        x.f_d = v;
    }

    public static void c(EmvCardLog x, String v) {
        x.f_c = v;
    }

    public static void l(EmvCardLog x, boolean v) {
        x.f_l = v;
    }

    public static void k(EmvCardLog x, String v) {
        x.f_k = v;
    }

    public static void p(EmvCardLog x, boolean v) {
        x.f_p = v;
    }

    public static void o(EmvCardLog x, String v) {
        x.f_o = v;
    }

    public static void v(EmvCardLog x, boolean v) {
        x.f_v = v;
    }

    public static void u(EmvCardLog x, String v) {
        x.f_u = v;
    }

    public static void z(EmvCardLog x, boolean v) {
        x.f_z = v;
    }

    public static void y(EmvCardLog x, String v) {
        x.f_y = v;
    }

    public static void F(EmvCardLog x, boolean v) {
        x.f_F = v;
    }

    public static void E(EmvCardLog x, String v) {
        x.f_E = v;
    }

    public static void J(EmvCardLog x, boolean v) {
        x.f_J = v;
    }

    public static void I(EmvCardLog x, String v) {
        x.f_I = v;
    }

    public static void P(EmvCardLog x, boolean v) {
        x.f_P = v;
    }

    public static void O(EmvCardLog x, String v) {
        x.f_O = v;
    }

    public static void T(EmvCardLog x, boolean v) {
        x.f_T = v;
    }

    public static void S(EmvCardLog x, String v) {
        x.f_S = v;
    }

    public static void b(EmvCardLog x, int v) {
        x.f_b = v;
    }

    public static byte[] i(EmvCardLog x) {
        return x.f_i;
    }
}
