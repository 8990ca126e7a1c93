package com.ti.xpcom;

/**
 * Thrown when a call into the XPCOM runtime fails; errorcode holds the native result code, if any.
 */
public class XPCOMException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 unless the code constructor set it.
     */
    public long errorcode;

    public XPCOMException(String message) {
        super(message);
    }

    public XPCOMException(long code) {
        // The code is shown in hex: 255 gives "XPCOM error 0xff", and -1 gives sixteen f digits.
        super("XPCOM error 0x" + Long.toHexString(code));
        errorcode = code;
    }

    public XPCOMException(String message, Throwable cause) {
        super(message, cause);
    }
}
