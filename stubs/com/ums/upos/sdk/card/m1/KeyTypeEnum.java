// Stand-in for the UMS POS SDK's MIFARE key type.
package com.ums.upos.sdk.card.m1;

public enum KeyTypeEnum {
}
