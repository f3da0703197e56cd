// Stand-in for the UMS POS SDK's beeper modes.
package com.ums.upos.sdk.system;

public enum BeeperModeEnum {
}
