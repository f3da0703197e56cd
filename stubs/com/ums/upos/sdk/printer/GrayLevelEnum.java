// Stand-in for the UMS POS SDK's print darkness: toInt gives the level the device takes.
package com.ums.upos.sdk.printer;

public enum GrayLevelEnum {
    ;

    public int toInt() {
        return ordinal();
    }
}
