// Stand-in for the UMS POS SDK's card-slot listener state (obfuscated name kept as the callers use it).
package com.ums.upos.sdk.action.cardslot;

public enum c {
    START_LISTENER, LISTENED
}
