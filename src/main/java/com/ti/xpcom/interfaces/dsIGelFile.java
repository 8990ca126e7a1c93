/*
 * One GEL file entry: its name, a start-up flag and a flag for a parser error.
 */
package com.ti.xpcom.interfaces;

public interface dsIGelFile extends nsISupports {
   public static final String DSIGELFILE_IID = "{0757d83f-34c1-4661-a3ac-a3c273f8a4aa}";

   String getName();

   boolean getStartUp();

   boolean getContainsParserError();
}
