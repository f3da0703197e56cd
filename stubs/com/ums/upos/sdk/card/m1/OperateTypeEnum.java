// Stand-in for the UMS POS SDK's MIFARE value-block operation.
package com.ums.upos.sdk.card.m1;

public enum OperateTypeEnum {
}
