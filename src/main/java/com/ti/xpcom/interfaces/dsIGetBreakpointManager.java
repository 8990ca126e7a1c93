/*
 * Single accessor through which callers obtain the breakpoint manager object.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetBreakpointManager extends nsISupports {
   public static final String DSIGETBREAKPOINTMANAGER_IID = "{e9816a67-f50a-445a-b84a-18e7f25a2abe}";

   dsIBreakpointManager getBreakpointManager();
}
