package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsILineInfo extends nsISupports {
	public static final String DSILINEINFO_IID = "{a4da0c9e-a80c-4ecc-a7b4-88c90b71474c}";

	int getNumLineEntries();

	/**
	 * The entry index is bounded by getNumLineEntries.
	 */
	int getLineNum(int index);

	BigInteger getBeginAddress(int index);

	BigInteger getEndAddress(int index);

	dsISourceFileName getSourceFileName(int index);

	int[] lookupAddressesByLine(int lineNum, String fileName, long[] numEntriesOut);

	boolean lookupAddressByLineAndFile(int lineNum, String fileName, int[] lineEntryOut);

	boolean lookupAddressByLine(int lineNum, int[] lineEntryOut);

	/**
	 * Returns whether a line was found; the index of its line entry comes back in lineEntryOut.
	 */
	boolean lookupLineByAddress(BigInteger address, int[] lineEntryOut);
}
