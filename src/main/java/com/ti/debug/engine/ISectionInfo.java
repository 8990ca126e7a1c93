package com.ti.debug.engine;

import java.math.BigInteger;

/**
 * Section info interface.
 * 
 */
public interface ISectionInfo extends IServerObject
{
    /**
     * The accessor obtains the name of the section
     * 
     * @return section name
     */
    String getName();

    /**
     * The accessor obtains the section number
     * 
     * @return section number
     */
    int getNumber();

    /**
     * The accessor obtains the length of the section
     * 
     * @deprecated use getLength2 as length will be represented as an unsigned value
     * @return section length
     */
    @Deprecated
    int getLength();

    /**
     * The accessor obtains the length of the section
     * 
     * @return section length
     */
    BigInteger getLength2();

    /**
     * The accessor obtains Overlay Page on which the run address is valid for this section.
     * 
     * @return run page
     */
    int getOverlayRunPage();

    /**
     * The accessor obtains Load location for this section
     * 
     * @deprecated use getLoadLocation2 to avoid errors with how signed and unsigned values are handled
     * @return load address
     */
    @Deprecated
    int getLoadLocation();

    /**
     * The accessor obtains Load location for this section
     * 
     * @return load address
     */
    BigInteger getLoadLocation2();

    /**
     * The accessor obtains Run Location for this section
     * 
     * @deprecated use getRunLocation2 to avoid errors really from how signed and unsigned values are handled
     * @return run address
     */
    @Deprecated
    int getRunLocation();

    /**
     * The accessor obtains Run Location for this section
     * 
     * @return run address
     */
    BigInteger getRunLocation2();

    /**
     * @return If section contains code.
     */
    boolean isCode();

    /**
     * @return If section contains data.
     */
    boolean isData();

    /**
     * Reads the data in the section.
     * 
     * @param beginAddress - the absolute offset from the start of the section where you wish to read.
     * @param length - the number of bytes to read.
     * @deprecated use the BigInteger variant as an unsigned value is used instead of a signed value
     * @return the data bytes[] array.
     */
    @Deprecated
    byte[] getData(int beginAddress, int length);

    /**
     * Reads the data in the section.
     * 
     * @param beginAddress - the absolute offset from the start of the section where you wish to read.
     * @param length - the number of bytes to read.
     * @return the data bytes[] array.
     */
    @Deprecated
    byte[] getData(BigInteger beginAddress, long length);
}
