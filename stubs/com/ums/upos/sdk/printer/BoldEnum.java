// Stand-in for the UMS POS SDK's printer bold setting.
package com.ums.upos.sdk.printer;

public enum BoldEnum {
    NOT_BOLD;

    public boolean toBool() {
        return this != NOT_BOLD;
    }
}
