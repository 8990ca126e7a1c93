/*
 * Declares access to debug symbols: files, functions, globals, labels, types, typedefs and
 * sections. Most kinds are listed with a count getter paired with an index getter, and can also be
 * looked up by name, address or source line. Symbol files can be added or removed by path, and
 * each loaded file gives its own package through getSymbolFileSymbolPackage, so packages nest
 * inside one another. Sections and section items are shown or hidden with code and data start
 * addresses, and results come back as other symbol interfaces, lists or a search result set.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsISymbolPackage extends nsISupports
{
  public static final String DSISYMBOLPACKAGE_IID =
    "{cf0aef7c-67b5-427d-b3bd-4177bc0c9a52}";

  public dsILValue lookupLValue(String name);
  /**
   * Each index getter here sits right after the count getter for the same kind, which gives the
   * number of entries it can return.
   */
  public int getNumFiles();
  public dsIFileInfo getFileInfo(int index);
  public int getNumFunctions();
  public dsIFunctionInfo getFunctionInfo(int index);
  public int getNumGlobals();
  public dsISymbolInfo getGlobalInfo(int index);
  public int getNumLabels();
  public dsISymbolInfo getLabelInfo(int index);
  public int getNumTypes();
  public dsIType getTypeInformation(int index);
  public dsIFunctionInfo lookupFunctionName(String name);
  public dsIFunctionInfo lookupFunctionAddress(BigInteger address);
  /**
   * Finds the function that holds a given line of a named source file, rather than searching by
   * name or address.
   */
  public dsIFunctionInfo lookupFunctionByLine(String file, int line);
  public dsIFileInfo lookupFileName(String name);
  public dsISymbolInfo lookupGlobalName(String name);
  /**
   * count is an array, the by-reference form the other interfaces here use for out values, and it
   * sits beside the returned array.
   */
  public dsISymbolInfo[] lookupGlobals(String name, long[] count);
  public dsISymbolInfo lookupLabelName(String name);
  public void symbolAdd(String symbolFile, BigInteger codeStart, BigInteger dataStart);
  public void symbolRemove(String symbolFileID);
  public int getNumSymbolFiles();
  public String getSymbolFileName(int index);
  /**
   * Uses the same index as getSymbolFileName and returns a package limited to that one symbol
   * file.
   */
  public dsISymbolPackage getSymbolFileSymbolPackage(int index);
  public void showSection(String symbolFile, String section, BigInteger codeStart,
                          BigInteger dataStart);
  public void hideSection(String symbolFile, String section);
  public int getNumSections();
  public dsISectionInfo getSectionInfo(int index);
  public int getNumLoadSections();
  public dsISectionInfo getLoadSectionInfo(int index);
  public void addSymbolFile(String fileName);
  public void showSectionItem(String code, int column, BigInteger base,
                              BigInteger offset);
  public void hideSectionItem(String code, int column);
  /**
   * closestLowestPlaceHolderAddress is an array argument, the by-reference form used for out
   * values here.
   */
  public dsISymbolInfo lookupSymbol(BigInteger address, int page,
                                    boolean includeStartAddress, BigInteger[] closestLowestPlaceHolderAddress);
  /**
   * The low and high addresses bound the range searched; page is the memory page searched.
   */
  public dsISymbolInfoList lookupSymbols(BigInteger lowAddress,
                                         BigInteger highAddress, int page);
  public int getNumTypedefs();
  public dsIType getTypedef(int index);
  public dsIBuildAttributeVendor lookupBuildAttributeVendor(String vendorID,
      long schemaSize, byte[] schema);
  /**
   * resultTypes lists the result types to search for, and numResultTypes gives its length.
   */
  public dsISymbolSearchResults search(String phrase, boolean useRegExp,
                                       boolean wholeWord, boolean ignoreCase, long numResultTypes,
                                       long[] resultTypes);
  public dsIFunctionInfoList lookupFunctionsByName(String alias);
  public dsIFileInfo lookupFileAddress(BigInteger address);
}
