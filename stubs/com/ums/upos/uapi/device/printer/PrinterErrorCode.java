// Stand-in for the UMS POS SDK's printer error code: a device code and its description.
package com.ums.upos.uapi.device.printer;

public class PrinterErrorCode {

    private final int code;

    private PrinterErrorCode(int code) {
        this.code = code;
    }

    public static PrinterErrorCode getPrinterErrorCode(int code) {
        return new PrinterErrorCode(code);
    }

    public String getDes() {
        return "printer error " + code;
    }
}
