/*
 * Holds the entries found by dsISymbolPackage.search: size gives how many there are, getResultType
 * gives each entry's kind, and a getter of that kind fetches the entry.
 */
package com.ti.xpcom.interfaces;

public interface dsISymbolSearchResults extends nsISupports
{
  public static final String DSISYMBOLSEARCHRESULTS_IID =
    "{f7b8d7c5-a08e-4bf2-92a1-da6b132e3053}";

  public long size();
  public long getResultType(long resultIndex);
  public dsIFunctionInfo getFunction(long resultIndex);
  public dsISymbolInfo getGlobal(long resultIndex);
  public dsISymbolInfo getLabel(long resultIndex);
  public dsIFileInfo getFile(long resultIndex);
  public dsIType getType(long resultIndex);
  public dsIType getTypedef(long resultIndex);

  /**
   * These kinds are what getResultType returns and what search takes in resultTypes; there are
   * six, numbered 0 through 5.
   */
  public static final long FUNCTION_TYPE = 0L;
  public static final long GLOBAL_TYPE = 1L;
  public static final long LABEL_TYPE = 2L;
  public static final long FILE_TYPE = 3L;
  public static final long TYPE_TYPE = 4L;
  public static final long TYPEDEF_TYPE = 5L;
}
