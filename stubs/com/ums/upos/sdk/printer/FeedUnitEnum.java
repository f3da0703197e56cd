// Stand-in for the UMS POS SDK's paper feed unit: toInt gives the unit the device takes.
package com.ums.upos.sdk.printer;

public enum FeedUnitEnum {
    LINE(0);

    private final int value;

    FeedUnitEnum(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
