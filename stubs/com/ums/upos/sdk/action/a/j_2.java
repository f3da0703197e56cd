// Stand-in for the UMS POS SDK's login state of the main action (obfuscated name kept as the callers use it).
package com.ums.upos.sdk.action.a;

public enum j_2 {
    LOGINED
}
