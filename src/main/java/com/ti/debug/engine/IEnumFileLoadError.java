package com.ti.debug.engine;

/**
 * Represents error states that can occur for File/Program Loading
 *
 */
public interface IEnumFileLoadError
{
    /**
     * Indicates a timeout occured during file loading
     */
    int TIMEOUT = -1;
    /**
     * Indicates no error occured during file loading
     */
    int NOERROR = 0;
    /**
     * The file name specified in the load File request is invalid
     */
    int INVALID_FILE_NAME = 1;
    /**
     * The listing file was missing when attempting to load from File Name
     */
    int NO_LISTING_FILE = 2;
    /**
     * A tag file was specified but was missing or invalid
     */
    int NO_TAG_FILE = 3;
    /**
     * A listing file was older than the COFF file
     */
    int LISTING_FILE_TOO_OLD = 4;
    /**
     * A QUERY IT ALL has declared the object file missing from its database
     */
    int FILE_NOT_AVAILABLE = 5;
    /**
     * The file given to an ELF fileloader was one it could not process
     */
    int INVALID_FILE_FORMAT = 6;
    /**
     * The user aborted when attempting to change error mode
     */
    int USER_ABORT = 7;
    /**
     * A reload error occured.
     */
    int RELOAD_ERROR = 8;
    /**
     * The program loader was busy when attempting an On Restore reload of
     * Flash Programming Symbols.
     */
    int PROGRAM_LOADER_BUSY = 9;
    /**
     * There was an error parsing the controlled loading directive in the COFF file
     */
    int CL_DATA_ERROR = 10;
    /**
     * The file was an invalid endian type
     */
    int INVALID_ENDIAN = 11;
    /**
     * The file size was invalid -- must be divisible by minimum data size
     */
    int FILE_SIZE_ERROR = 12;
    /**
     * The target indicated an error
     */
    int TARGET_ERROR = 13;
}
