package com.ti.xpcom.interfaces;

/**
 * Handlers read getSourceFile and answer through setResolvedSourceFile, giving the file name and
 * the path separately.
 */
public interface dsISourceFileResolveEventData extends nsISupports
{
  /**
   * Get the source file name to resolve.
   */
  public String getSourceFile();

  /**
   * Set the resolved source file name and path.
   *
   * @param returnFile The resolved name of the source file.
   * @param returnPath The resolved path to the source file.
   */
  public void setResolvedSourceFile(String returnFile, String returnPath);

  // IID Macro definition
  static public final String DSISOURCEFILERESOLVEEVENTDATA_IID = "{ac8843f9-85d4-4097-b171-b7fe9f2847b1}";
}
