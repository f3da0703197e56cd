// Stand-in for the UMS POS SDK's serial ports: toInt gives the port number the device takes.
package com.ums.upos.sdk.serialport;

public enum SerialPortEnum {
    ;

    public int toInt() {
        return ordinal();
    }
}
