package com.ti.xpcom.interfaces;

import java.math.BigInteger;

/**
 * Check getErrorMessage first, since it is null on success. getResult holds the stacks found.
 */
public interface dsIStackAnalysisEventData extends nsISupports
{
  /**
   * The error string if an error occured and null otherwise
   */
  public String getErrorMessage();

    public dsITargetData getStartAddress();

    public BigInteger getLength();

    public short getPageNumber();

    /**
     * The callstacks that were found.
     */
    public dsICallStacks getResult();


    static public final String DSISTACKANALYSISEVENTDATA_IID =
    "{a39e314b-002a-4d94-a108-dafb370f1580}";
}
