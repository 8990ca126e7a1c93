/*
 * Controls a profiling clock: enabling it, choosing the counted event from a list of names,
 * automatic and manual reset, and reading the count. Most getters return their results through
 * array out-parameters rather than return values.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfileClockManager extends nsISupports {
  String  DSIPROFILECLOCKMANAGER_IID           = "{0446004d-975a-4a46-9098-54770d3642e5}";
  void    getClockEnabled(boolean[] enabled);
  void    enableClock(boolean enable);
  /**
   * The number of names is written to countOut[0].
   */
  String[] getClockEventNames(long[] countOut);
  void    getCurrentClockEvent(int[] eventId);
  boolean setCurrentClockEvent(int eventId);
  void    getAutoResetClock(boolean[] bEnabled);
  void    setAutoResetClock(boolean enable);
  void    resetClock();
  void    readClockCount(long[] count);
}
