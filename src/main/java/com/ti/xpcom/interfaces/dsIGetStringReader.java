/*
 * Single accessor whose only method returns a dsIStringReader object.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetStringReader extends nsISupports {
   public static final String DSIGETSTRINGREADER_IID = "{3e83e81f-fb16-4728-b6ee-ba7999321a9f}";

   dsIStringReader getStringReader();
}
