/*
 * Boolean global-breakpoints setting with a getter, a setter, a canModify query and an event that
 * reports changes as a boolean.
 */
package com.ti.xpcom.interfaces;

public interface dsIGlobalBreakpoints extends nsISupports {
   public static final String DSIGLOBALBREAKPOINTS_IID = "{5de1a861-c5e3-46e8-9cba-1797a3cbb54f}";

   boolean getGlobalBreakpoints();

   void setGlobalBreakpoints(boolean globalBreakpoints);

   boolean canModifyGlobalBreakpoints();

   dsIBooleanEvent onGlobalBreakpointsChanged();
}
