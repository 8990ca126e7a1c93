package com.ti.debug.engine.events.data;

import com.ti.debug.engine.IPhysicalMapping;

/** A request has been made to read a memory translation                                   */
public interface IPhysicalMappingEventData {
    /**
     * Retrieves the page map.
     * 
     * @return The physical mapping.
     * @throws LookupException If the lookup reported an error.
     */
    IPhysicalMapping getPhysicalMapping() throws LookupException;

    /**
     * Raised by getPhysicalMapping when the underlying lookup reported an error; the message is
     * that error text.
     */
    public class LookupException extends Exception {
        private static final long serialVersionUID = 3566014568865384998L;
        
        /**
         * Keeps the error text as the exception message.
         */
        public LookupException(String error) {
            super(error);
        }
    }
};
