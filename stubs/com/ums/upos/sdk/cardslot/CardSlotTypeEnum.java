// Stand-in for the UMS POS SDK's card slots.
package com.ums.upos.sdk.cardslot;

public enum CardSlotTypeEnum {
    SWIPE, ICC1, ICC2, ICC3, RF
}
