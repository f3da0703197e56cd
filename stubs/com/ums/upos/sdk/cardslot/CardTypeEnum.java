// Stand-in for the UMS POS SDK's card types.
package com.ums.upos.sdk.cardslot;

public enum CardTypeEnum {
    MAG_CARD, CPUCARD, M1CARD, FELICA, AT24CXX, AT88SC102, AT88SC1604, AT88SC1608, SLE44X2, SLE44X8, FALL_BACK
}
