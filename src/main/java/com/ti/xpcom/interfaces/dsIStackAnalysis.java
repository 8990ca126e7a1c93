package com.ti.xpcom.interfaces;

import java.math.BigInteger;

/**
 * analyze returns a cancel handle. Results arrive through onAnalysisComplete, whose data repeats
 * the start, length and page. Passing refresh false keeps the existing list.
 */
public interface dsIStackAnalysis extends nsISupports
{
  /**
   * This will calculate (with an optional refresh) the current call stacks on the target.
   *
   * @param startAddress Data location where we should start the analysis.
   * @param length Amount of data to analyze.
   * @param pageNumber Page number of the start address.
   * @param refresh Set to true to clear the list and recompute -- may result in a long reply.
   */   
  public dsICancelable analyze(dsITargetData startAddress, BigInteger length, short pageNumber, boolean refresh);

  /**
   * Event fired when analysis completes
   *
   * dsIStackAnalysisEventData object will have the requested stacks and an error string
   * if any occured during analysis.
   */    
  public dsIObjectEvent onAnalysisComplete();

  // IID Macro definition
  static public final String DSISTACKANALYSIS_IID = "{8ad57e77-a9d9-4fb5-8bdf-be8afc8ec355}";
}
