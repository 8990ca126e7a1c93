package com.ti.debug.engine;

/**
 * Represents error states that can occur on connect
 *
 */
public interface IEnumTargetConnectError
{
    /**
     * Connect failed with a timeout
     */
    int TIMEOUT = -1;
    /**
     * Connect succeeded without an error
     */
    int NOERROR = 0;
    /**
     * Connect failed with a general/unspecified error
     */
    int TARGET_CONNECT_FAILED = 1;
    /**
     * User aborted target connect
     */
    int USER_ABORT = 7;
}
