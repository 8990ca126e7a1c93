package com.ti.debug.engine.events.data;

/** The result of requesting a string from the string reader. */
public interface IStringReaderEventData {
    /**
     * Retrieves the string value for the long request event.
     * 
     * @return The string that was read.
     * @throws ReadException If the read reported an error.
     */
    String getString() throws ReadException;

    /**
     * Raised by getString when the read reported an error; the message carries that error text.
     */
    public class ReadException extends Exception {
        private static final long serialVersionUID = 3432714553415382772L;
        
        /**
         * Keeps the error text as the exception message.
         */
        public ReadException(String error) {
            super(error);
        }
    }
}
