package com.ti.xpcom.interfaces;

import java.math.BigInteger;

/**
 * Interface used to retrieve information about a COFF section in a COFF file.
 * 
 */
public interface dsISectionInfo extends nsISupports 
{
  /**
   * Gets the section name.
   */
  public String getName();

  /**
   * Gets the section number.
   */
  public int getNumber();

  /**
   * Gets the section length.
   */
  public BigInteger getLength();

  /**
   * Gets the overlay run page.
   */
  public int getOverlayRunPage();

  /**
   * Gets the load location.
   */
  public BigInteger getLoadLocation();

  /**
   * Gets the run location.
   */
  public BigInteger getRunLocation();
  
  /**
   * Gets whether or not the section is a code section.
   */
  public boolean getIsCodeSection();
  
  /**
   * Gets whether or not the section is a data section.
   */
  public boolean getIsDataSection();
  
  /**
   * Gets the data contained in the section starting with the specified offset
   * from the beginning of the section. Returns the actual number of bytes
   * read into the bytesRead[] array.
   *
   * @param offset the offset within the section to begin reading data
   * @param bytesToRead a number of bytes to read from the section
   * @param bytesRead number of bytes that were successfully read from the section
   */
  public byte [] getData (BigInteger offset, long bytesToRead, long [] bytesRead);  

  // IID Macro definition
  static public final String DSISECTIONINFO_IID = "{0ff0cc1c-5772-45b1-aaaf-f2b9bfc733d0}";
}
