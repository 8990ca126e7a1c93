/*
 * Entry point to the profile collector server: a client reads the server status or opens a
 * collector connection in shared or exclusive configuration mode. Failures are reported through
 * the checked CollectorServerException.
 */
package com.ti.debug.engine;

public interface IProfCollectorServer extends IServerObject
{
    public static class CollectorServerConfigMode
    {
        public static final short CONFIG_SHARED = (short)0;
        public static final short CONFIG_EXCLUSIVE = 1;

        private CollectorServerConfigMode()
        { // Do nothing
        }
    }

    /**
     * Each status value is a separate bit (1, 2, 4, 8), so test a status with a bitwise AND; for
     * example, status & STATUS_ENABLED is nonzero when that bit is set.
     */
    public static class CollectorServerStatus
    {
        public static final short STATUS_COLLECTING = 1;
        public static final short STATUS_LOCKED = 2;
        public static final short STATUS_ENABLED = 4;
        public static final short STATUS_CONNECTED = 8;

        private CollectorServerStatus()
        { // Do nothing
        }
    }

    public static class CollectorServerException extends Exception
    {
        private static final long  serialVersionUID = -5064168438671943608L;
        
        public CollectorServerException(String message)
        {
            super(message);
        }
    }
    
    public IProfCollector openConnection(short collectorConfigMode) throws CollectorServerException;

    public short getCollectorServerStatus() throws CollectorServerException;
}
