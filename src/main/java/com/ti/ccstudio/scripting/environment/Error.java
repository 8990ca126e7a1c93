package com.ti.ccstudio.scripting.environment;

/**
 * Base of the error ID tables of the scripting servers (see DebugserverError); the IDs below 4000
 * are the environment's own: 1001 timeout or interrupt, 1002 bad argument or file, 1003 not allowed,
 * 1006 server start, 1007 session open.
 */
public class Error {
}
