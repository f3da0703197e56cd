// Stand-in for the UMS POS SDK's PSAM-card state (obfuscated name kept as the callers use it).
package com.ums.upos.sdk.card.psam;

public enum a {
    INITED, QUITED
}
