package com.ti.debug.engine.scripting.events.internal;

/**
 * Constants are the possible values of errorCode passed to onEvent.
 */
public interface FileLoadedEventCallback {

    /**
     * No error occurred.  The file was loaded properly.
     */
    public long FILELOAD_NOERROR = 0;

    /**
     * Invalid file name.  The path name or file name was not valid.
     */
    public long INVALID_FILE_NAME = 1;

    /**
     * No corresponding listing file. A listing file is required when only symbolic information is loaded. This error was returned by
     * the debugger, not ITF, because it knows whether symbolic information was to be loaded.
     */
    public long NO_LISTING_FILE = 2;

    /**
     * No tag file. The tag file, if one is specified, must exist and be valid.
     */
    public long NO_TAG_FILE = 3;

    /**
     * Listing file too old.  The listing file must be recompiled.
     */
    public long LISTING_FILE_TOO_OLD = 4;

    /**
     * File not available. This error is issued if a file cannot be opened.  Check for write access to the file.  If the file is a user made file, verify accessibility permission, etc. If it is a file  from a DLL, the installation may have been incorrect.  Reinstalling the DLL may solve the problem.
     */
    public long FILE_NOT_AVAILABLE = 5;

    /**
     * Invalid file format.  The program was not correctly compiled or linked.
     */
    public long INVALID_FILE_FORMAT = 6;

    /**
     * User abort.  The user aborted the loading of the file before completion.
     */
    public long USER_ABORT = 7;

    /**
     * Reload error.  The file system fails to reload the new content of previously-loaded file(s).
     */
    public long RELOAD_ERROR = 8;

    /**
     * Program loader is busy.  You cannot load a file at this moment.
     */
    public long PROGRAM_LOADER_BUSY = 9;

    /**
     * An invalid section definition is found in the COFF file.
     */
    public long CL_DATA_ERROR = 10;

    /**
     * The endian setting is inconsistent among the Processor loader, the symbol loader, and the file load service.
     */
    public long INVALID_ENDIAN = 11;

    /**
     * The section loader fails to load the section's data.
     */
    public long FILE_SIZE_ERROR = 12;

    /**
     * Target Error - Check preceding messages for more specific details.
     */
    public long TARGET_ERROR = 13;

    /**
     * Memory not writeable -
     * <ul>
     *    <li>On a Sloader load, if it encounters some memory that is not writable, there can be problems when downloading code into it.</li>
     * </ul>
     */
    public long MEMORY_NOT_WRITABLE = 14;

    /**
     * Takes an int code although the constants are long; they compare by value.
     */
    void onEvent(int errorCode, boolean symbolsOnly);
}
