package com.ti.debug.engine.impl;

import com.ti.debug.engine.ISectionInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISectionInfo;

import java.math.BigInteger;

/**
 * SectionInfo
 * 
 * Each section of a Program instance is represented by an instance of SectionInfo.
 * The SectionInfo object contains the main properties about the section.
 */
public class SectionInfo extends AComparableDisposable<dsISectionInfo> implements ISectionInfo {
    /**
     * Constructor.
     * @param wrappedSectionInfo the dsISectionInfo interface to be wrapped.
     */
    SectionInfo(final dsISectionInfo wrappedSectionInfo) {
        super(wrappedSectionInfo);
    }

    /**
     * Returns the section length in MEMORY SPACE units.
     * @return the section length in MEMORY SPACE units.
     * @deprecated
     */
    @Deprecated
    public int getLength() {
        // Lengths above the int range wrap, for example 0x1_0000_0000 becomes 0.
        return (int)getLength2().longValue();
    }

    /**
     * Returns the section length in MEMORY SPACE units.
     * @return the section length in MEMORY SPACE units.
     */
    public BigInteger getLength2() {
        return wrappedObject.getLength();
    }

    /**
     * Returns the section load address in MEMORY SPACE units.
     * @return the section load address in MEMORY SPACE units.
     * @deprecated
     */
    @Deprecated
    public int getLoadLocation() {
        // Addresses above the int range are truncated to their low 32 bits and may come back
        // negative.
        return (int)getLoadLocation2().longValue();
    }

    /**
     * Returns the section load address in MEMORY SPACE units.
     * @return the section load address in MEMORY SPACE units.
     */
    public BigInteger getLoadLocation2() {
        return wrappedObject.getLoadLocation(); 
    }

    /**
     * Returns the name of the object, normally used to describe the object to a user.
     * @return a String representing the name of the object.
     */
    public String getName () {
        return wrappedObject.getName();
    }

    /**
     * Returns the number of the section with the program: 0 .. n-1, where n is the number of sections with this program object.
     * @return the number of the section.
     */
    public int getNumber() {
        return wrappedObject.getNumber();
    }

    /**
     * Returns the overlay run page for the section.
     * @return the overlay run page.
     */
    public int getOverlayRunPage() {
        return wrappedObject.getOverlayRunPage();
    }

    /**
     * Returns the section run address in MEMORY SPACE units.
     * @return the section run address in MEMORY SPACE units.
     * @deprecated
     */
    @Deprecated
    public int getRunLocation() {
        // Addresses above the int range are truncated to their low 32 bits and may come back
        // negative.
        return (int)getRunLocation2().longValue();
    }

    /**
     * Returns the section run address in MEMORY SPACE units.
     * @return the section run address in MEMORY SPACE units.
     */
    public BigInteger getRunLocation2() {
        return wrappedObject.getRunLocation(); 
    }

    /**
     * Is this a code section?
     * @return <b>true</b> if it is a code section, otherwise <b>false</b>.
     */
    public boolean isCode() {
        return wrappedObject.getIsCodeSection();
    }

    /**
     * Is this a data section?
     * @return <b>true</b> if it is a data section, otherwise <b>false</b>.
     */
    public boolean isData() {
        return wrappedObject.getIsDataSection();
    }

    /**
     * Returns data for a given section.
     * @param nOffset the 0 based offset from the beginning of the memory area being read.
     * @param nSize the size of the data to be read.
     * @return the data that was read.
     * @deprecated
     */
    @Deprecated
    public byte[] getData(int nOffset, int nSize) {
        // Widens the int offset to BigInteger; a negative offset stays negative.
        return getData(BigInteger.valueOf(nOffset), nSize);
    }

    /**
     * Returns data for a given section.
     * @param nOffset the 0 based offset from the beginning of the memory area being read.
     * @param nSize the size of the data to be read.
     * @return the data that was read.
     */
    public byte[] getData(BigInteger nOffset, long nSize) {
        // The wrapped call fills this array with the number of units actually read, but the count
        // is thrown away, so a short read shows only in the length of the returned array.
        final long[] pSizeRead = new long[1];
        return wrappedObject.getData(nOffset, nSize, pSizeRead);
    }
}
