// Stand-in for the UMS POS SDK's PSAM slot (obfuscated name kept as the callers use it): a() gives the slot number the device takes.
package com.ums.upos.sdk.card.psam;

public enum b_2 {
    ;

    public int a() {
        return ordinal();
    }
}
