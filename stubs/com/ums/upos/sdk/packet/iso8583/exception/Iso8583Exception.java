// Stand-in for the UMS POS SDK's ISO 8583 packing exception.
package com.ums.upos.sdk.packet.iso8583.exception;

import com.ums.upos.sdk.core.base.exception.CoreException;

public class Iso8583Exception extends CoreException {
    public Iso8583Exception(String message) {
        super(message);
    }
}
