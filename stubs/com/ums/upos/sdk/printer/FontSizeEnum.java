// Stand-in for the UMS POS SDK's printer font size: toInt gives the size the device takes.
package com.ums.upos.sdk.printer;

public enum FontSizeEnum {
    MIDDLE(1);

    private final int value;

    FontSizeEnum(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
