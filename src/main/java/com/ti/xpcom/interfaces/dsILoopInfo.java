/*
 * Describes one loop: its name, start and end source positions, address ranges and nested loops.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsILoopInfo extends nsISupports {
   public static final String DSILOOPINFO_IID = "{865935ff-adae-4bfc-b699-8b61fccde5a9}";

   String getLoopName();

   dsISourceFileName getStartSourceFileName();

   dsISourceFileName getEndSourceFileName();

   int getStartLine();

   int getEndLine();

   int getNumNestedLoops();

   int getNumRanges();

   /**
    * Takes an index counted by getNumRanges, and start and end are BigInteger so that unsigned
    * 64-bit addresses fit.
    */
   BigInteger getRangeStartAddress(int index);

   BigInteger getRangeEndAddress(int index);

   dsILoopInfo getNestedLoop(int index);
}
