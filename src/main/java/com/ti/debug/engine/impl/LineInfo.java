/*
 * Wraps a native line table indexed by entry number, where each entry has a line number, a source
 * file and begin and end addresses. The deprecated long getters narrow the BigInteger addresses,
 * and the deprecated long lookup widens its argument to BigInteger. Lookup methods return the
 * matching entry index through a one-element out array.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ILineInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsILineInfo;

import java.math.BigInteger;
import java.util.ArrayList;

public class LineInfo extends AComparableDisposable<dsILineInfo> implements ILineInfo {

	LineInfo(dsILineInfo lineInfo) {
		super(lineInfo);
	}

	@Deprecated
	public long getBeginAddress(int nLineEntry) {
		// longValue keeps only the low 64 bits, so an address outside the long range comes back
		// altered.
		return getBeginAddress2(nLineEntry).longValue();
	}
	
	@Override
	public BigInteger getBeginAddress2(int nLineEntry) {
		return wrappedObject.getBeginAddress(nLineEntry);
	}

	public int getLineNum(int nLineEntry) {
		return wrappedObject.getLineNum(nLineEntry);
	}

	public int getNumLineEntries() {
		return wrappedObject.getNumLineEntries();
	}

	public boolean lookupAddressByLine(int nLineNum, int[] nLineEntry) {
		return wrappedObject.lookupAddressByLine(nLineNum, nLineEntry);
	}

	@Override
	public boolean lookupAddressByLine(int nLineNum, String strFullFileName, int[] nLineEntry) {
		return wrappedObject.lookupAddressByLineAndFile(nLineNum, strFullFileName, nLineEntry);
	}
	
	@Override
	public int[] lookupAllAddressesByLine(int nLineNum, String strFullFileName) {
		// The native count output is never read; the array length carries the count, and a null
		// native result becomes an empty array.
		long[] numEntiresOut = new long[1];
		int[] ret = wrappedObject.lookupAddressesByLine(nLineNum, strFullFileName, numEntiresOut);
		
		if (null == ret) {
			ret = new int[0];
		}
		return ret;
	}

	@Deprecated
	public boolean lookupLineByAddress(long nAddress, int[] nLineEntry) {
		return lookupLineByAddress(BigInteger.valueOf(nAddress),nLineEntry);
	}

	@Override
	public boolean lookupLineByAddress(BigInteger nAddress, int[] nLineEntry) {
		return wrappedObject.lookupLineByAddress(nAddress, nLineEntry);
	}

	@Override
	public BeginEndAddressPair[] getBeginEndAddressPair(int nLineNum) {


		ArrayList<BeginEndAddressPair> ret = new ArrayList<BeginEndAddressPair>();

		int nLineEntries = getNumLineEntries();
		for (int i = 0 ; i < nLineEntries ; ++i) {
			int lineNum = getLineNum(i);
			if (nLineNum == lineNum) {
				ret.add( new BeginEndAddressPair(getBeginAddress(i), getEndAddress(i)));
			}
		}

		return ret.toArray(new BeginEndAddressPair[0]);
	}

	@Deprecated
	public long getEndAddress(int nLineEntry) {
		return getEndAddress2(nLineEntry).longValue();
	}

	@Override
	public BigInteger getEndAddress2(int nLineEntry) {
		return wrappedObject.getEndAddress(nLineEntry);
	}

	public String getFileName(int nLineEntry) {
		// Returns the full path, not the short name that FunctionInfo.getFileName returns.
		return getFileFullName(nLineEntry).getFullPath();
	}

	@Override
	public SourceFileName getFileFullName(int nLineEntry) {
		return new SourceFileName(wrappedObject.getSourceFileName(nLineEntry));
	}
}
