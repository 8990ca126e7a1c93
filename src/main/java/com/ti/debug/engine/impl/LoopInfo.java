package com.ti.debug.engine.impl;

import com.ti.debug.engine.ILoopInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsILoopInfo;

import java.math.BigInteger;

/**
 * Wraps a dsILoopInfo and exposes loop bounds, address ranges and nested loops through ILoopInfo,
 * delegating each query to the wrapped object.
 */
public class LoopInfo extends AComparableDisposable<dsILoopInfo> implements ILoopInfo {

    /**
     * Package-private so only code in this package builds instances around an existing
     * dsILoopInfo.
     */
    LoopInfo(dsILoopInfo loopInfo) {
        super(loopInfo);
    }

    /**
     * This method is deprecated, and known to be broken, in the sense that it
     * only looks for a file name with no path information, and has no way to
     * fix the error, since it does not accept any path information from the
     * user. Use <code>getEndFileFullName</code> instead.
     */
    @Override
    @Deprecated
    public String getEndFileName() {
        return getEndFileFullName().getFileNameOnly();
    }

    @Override
    public int getEndLine() {
        return wrappedObject.getEndLine();
    }

    @Override
    public String getLoopName() {
        return wrappedObject.getLoopName();
    }

    @Override
    public ILoopInfo getNestedLoop(int loopIndex) {
        // Each call builds a fresh wrapper, so two calls with the same index return distinct
        // LoopInfo objects around whatever the wrapped object hands back.
        return new LoopInfo(wrappedObject.getNestedLoop(loopIndex));
    }

    @Override
    public int getNumNestedLoops() {
        return wrappedObject.getNumNestedLoops();
    }

    @Override
    public int getNumRanges() {
        return wrappedObject.getNumRanges();
    }

    /**
     * getRangeEndAddress(int numRange)
     * Returns the ending address of the specified range.
     *
     * @param numRangeIndex - A 0 based index into the number of ranges
     * to identify the the specific range.
     *
     * @return The end address.
     * @deprecated
     */
    @Override
    @Deprecated
    public int getRangeEndAddress(int numRangeIndex){
    	// The cast keeps only the low 32 bits of the address, so an end address such as
    	// 0x1_0000_0010 comes back as 0x10; callers needing full width use getRangeEndAddress2.
    	return (int)getRangeEndAddress2(numRangeIndex).longValue();
    }

    @Override
    public BigInteger getRangeEndAddress2(int numRangeIndex) {
        return wrappedObject.getRangeEndAddress(numRangeIndex);
    }

    /**
     * getRangeStartAddress(int numRange)
     * Returns the starting address of the specified range.
     *
     * @param numRangeIndex - A 0 based index into the number of
     * ranges to identify the the specific range.
     *
     * @return The start address.
     * @deprecated
     */
    @Override
    @Deprecated
    public int getRangeStartAddress(int numRangeIndex){
    	// The cast keeps only the low 32 bits, so a start address above 0xFFFFFFFF wraps; for
    	// example 0x8_0000_0004 comes back as 4.
    	return (int)getRangeStartAddress2(numRangeIndex).longValue();
    }

    @Override
    public BigInteger getRangeStartAddress2(int numRangeIndex) {
        return wrappedObject.getRangeStartAddress(numRangeIndex);
    }

    /**
     * This method is deprecated, and known to be broken, in the sense that it
     * only looks for a file name with no path information, and has no way to
     * fix the error, since it does not accept any path information from the
     * user. Use <code>getStartFileFullName</code> instead.
     */
    @Override
    @Deprecated
    public String getStartFileName() {
        return getStartFileFullName().getFileNameOnly();
    }

    @Override
    public int getStartLine() {
        return wrappedObject.getStartLine();
    }

    @Override
    public SourceFileName getEndFileFullName() {
        // A new SourceFileName is built on every call, so getEndFileName pays for one allocation
        // per lookup.
        return new SourceFileName(wrappedObject.getEndSourceFileName());
    }

    @Override
    public SourceFileName getStartFileFullName() {
        // A new SourceFileName is built on every call around the wrapped start file name.
        return new SourceFileName(wrappedObject.getStartSourceFileName());
    }
}
