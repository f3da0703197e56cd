// Stand-in for the UMS POS SDK's industry-card state (obfuscated name kept as the callers use it).
package com.ums.upos.sdk.card.industry;

public enum a {
    INITED, QUITED
}
