/*
 * Announces newly started progress tasks through an object event.
 */
package com.ti.xpcom.interfaces;

public interface dsIProgressTasks extends nsISupports {
  String  DSIPROGRESSTASKS_IID                 = "{25dd797e-b119-4666-8fdb-5b197ba07c6e}";
  dsIObjectEvent          onTaskStart();
}
