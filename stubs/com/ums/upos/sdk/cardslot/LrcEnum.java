// Stand-in for the UMS POS SDK's magnetic track check result.
package com.ums.upos.sdk.cardslot;

public enum LrcEnum {
    PASS, NOT_PASS, NOT_VERIFY
}
