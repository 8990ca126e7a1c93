/*
 * Reads and sets the current memory access level as an int, and exposes the available levels as a
 * dsIMemoryLevelInfos collection.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemoryAccessLevels extends nsISupports {
  String  DSIMEMORYACCESSLEVELS_IID            = "{058bd38f-4086-42ed-a70c-197a68ac9113}";
  int     memoryHitTypeCode(int offset);
  int     getMemoryAccessLevel();
  void    setMemoryAccessLevel(int value);
  dsIMemoryLevelInfos 	getAccessLevelInfos();
}
