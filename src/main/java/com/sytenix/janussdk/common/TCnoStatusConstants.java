/*
 * Integer codes for the two cno status values: 0 is unpaused and 1 is paused.
 */
package com.sytenix.janussdk.common;

public class TCnoStatusConstants {

    public static final int CNO_STATUS_UN_PAUSE = 0;
    public static final int CNO_STATUS_PAUSE = 1;
}
