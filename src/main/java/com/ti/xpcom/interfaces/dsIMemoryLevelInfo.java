/*
 * Pairs a memory level's bit type with its attributes object; the enumMEM_ACCESS constants are int
 * codes.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemoryLevelInfo extends nsISupports {
  String  DSIMEMORYLEVELINFO_IID               = "{12fe5bef-c590-4a04-9f10-208591ccb3c6}";
  /**
   * The codes are consecutive, 0 through 7, so a new code would take 8.
   */
  int	    enumMEM_ACCESS_RESERVED	             = 0;
  int	    enumMEM_ACCESS_QUERY	               = 0x1;
  int	    enumMEM_ACCESS_MEM_LEVEL	           = 0x2;
  int	    enumMEM_ACCESS_OP_MMU_CURRENT	       = 0x3;
  int	    enumMEM_ACCESS_OP_COHERENT	         = 0x4;
  int	    enumMEM_ACCESS_OP_PRIORITY_BYPASS	   = 0x5;
  int	    enumMEM_ACCESS_OP_ENDSTATE_RATIONAL	 = 0x6;
  int	    enumMEM_ACCESS_OP_MMU_STAGE2_CURRENT = 0x7;
  long  getBitType();
  dsIMemoryLevelAttributes 	getLevelAttributes();
}
