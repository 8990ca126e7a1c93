/*
 * Carries the outcome of a file load: an error code to compare against the constants below, and a
 * flag for a symbols-only load.
 */
package com.ti.xpcom.interfaces;

public interface dsIFileLoadedEventData extends nsISupports {
	public static final String DSIFILELOADEDEVENTDATA_IID = "{3446a70d-92f0-4c3e-bc5e-78b4f3a1fd4e}";

	/**
	 * Compare the result with the constants below, where zero is FILELOAD_NOERROR.
	 */
	int getErrorCode();

	boolean isSymbolsOnly();

	/* Error Code values */
	public static final int FILELOAD_NOERROR         = 0;
	/**
	 * The codes are plain consecutive integers from 0 to 14, not bit flags, so test them with
	 * equality rather than masking.
	 */
	public static final int INVALID_FILE_NAME        = 1;
	public static final int NO_LISTING_FILE          = 2;
	public static final int NO_TAG_FILE              = 3;
	public static final int LISTING_FILE_TOO_OLD     = 4;
	public static final int FILE_NOT_AVAILABLE       = 5;
	public static final int INVALID_FILE_FORMAT      = 6;
	public static final int USER_ABORT               = 7;
	public static final int RELOAD_ERROR             = 8;
	public static final int PROGRAM_LOADER_BUSY      = 9;
	public static final int CL_DATA_ERROR            = 10;
	public static final int INVALID_ENDIAN           = 11;
	public static final int FILE_SIZE_ERROR          = 12;
	public static final int TARGET_ERROR             = 13;
	public static final int MEMORY_NOT_WRITABLE      = 14;
}
