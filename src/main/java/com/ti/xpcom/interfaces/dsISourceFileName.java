package com.ti.xpcom.interfaces;

/**
 * Interface to get information about a fileName in a program's COFF file.
 */
public interface dsISourceFileName extends nsISupports
{
  /**
   * The raw filename contained in the COFF.
   */
  public String getFileName();

  /**
   * A path relative to the compilation directory.
   */
  public String getRelativePath();

  /**
   * An absolute path where the file was on the compilation machine.
   */
  public String getCompilationPath();

  /**
   * The absolute path to this file.
   */
  public String getFullPath();

  // IID Macro definition
  static public final String DSISOURCEFILENAME_IID = "{2e597c7a-5068-41bb-89a4-967cd1570e0b}";
}
