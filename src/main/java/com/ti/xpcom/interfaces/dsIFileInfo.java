/*
 * Describes a file's symbols: functions reached by an index counted by getNumFunctions, a static
 * line table and the source file name.
 */
package com.ti.xpcom.interfaces;

public interface dsIFileInfo extends nsISupports {
   public static final String DSIFILEINFO_IID = "{e596de5d-0c1d-4229-88a1-4a367989106b}";

   int getNumFunctions();

   dsIFunctionInfo getFunctionInfo(int index);

   dsILineInfo getStaticLineInfo();

   dsISourceFileName getSourceFileName();
}
