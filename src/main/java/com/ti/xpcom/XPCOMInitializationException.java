package com.ti.xpcom;

/**
 * Thrown when the XPCOM runtime cannot be started, or is used before it was.
 */
public class XPCOMInitializationException extends XPCOMException {
    private static final long serialVersionUID = 1L;

    /**
     * Only the message-and-cause form exists; handlers of XPCOMException catch this too.
     */
    public XPCOMInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
