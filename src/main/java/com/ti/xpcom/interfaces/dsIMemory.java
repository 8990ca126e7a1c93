/*
 * Buffer of target memory at a page and start address with a length, read and written by offset or
 * by address, with an error code per position. Values come back through out-arrays. Bulk reads
 * also return an error count and error offsets, which can be passed to getErrors for codes and
 * strings. It can also copy, fill, compare and test overlap with another dsIMemory.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemory extends dsIImplementationComparable {
   public static final String DSIMEMORY_IID = "{08f1e7fb-6769-45d5-8895-6fd1c9125d9c}";

   short getPageNumber();

   void setPageNumber(short page);

   void getStartAddress(dsITargetData address);

   void changeStartAddress(dsITargetData address);

   int getLength();

   void setLength(int size);

   /**
    * The error for this single value comes back through errorOut.
    */
   void getValue(dsITargetData value, int offset, int[] errorOut);

   /**
    * Values, the error count and the offsets of values with errors come back through the array parameters.
    */
   void getValues(dsITargetData valueType, int offset, long count, long[][] valuesOut, long[] errorCountOut, int[][] errorOffsetsOut);

   /**
    * Text form of getValues: values are formatted using format and qValue, and hit codes come back
    * beside the texts.
    */
   void getValuesAsString(dsITargetData valueType, short format, int offset, long count, short qValue, String[][] textsOut, int[][] hitCodesOut, long[] errorCountOut, int[][] errorOffsetsOut);

   void getErrors(long count, int[] offsets, int[][] errorCodesOut, String[][] errorStringsOut);

   void setValue(dsITargetData value, int offset);

   void getValueByAddr(dsITargetData value, dsITargetData address, int[] errorOut);

   void setValueByAddr(dsITargetData value, dsITargetData address);

   int getErrorCode(int index);

   String getErrorString(int offset, boolean isWrite);

   boolean containsSevereError();

   void fillMem(dsITargetData value);

   void fillMemByLong(int value);

   int overlap(dsIMemory otherMem);

   int copyOverlappingMemory(dsIMemory other);

   void assign(dsIMemory other);

   void copyFromMemory(dsIMemory other, int fromOffset, int toOffset, int memLength);

   void copyFromMemoryByAddr(dsIMemory other, dsITargetData fromAddress, dsITargetData toAddress, int memLength);

   boolean addressWithinMemory(dsITargetData address);

   int getMem(int index);

   void setMem(int offset, int value);

   int getMemByAddr(dsITargetData address);

   void setMemByAddr(dsITargetData address, int byteToWrite);

   boolean compare(dsIMemory other, int[] firstDifferenceOut);

   dsITargetLocation getLocation();

   void setLocation(dsITargetLocation location);

   /**
    * Status values fit in the low four bits selected by MEM_STAT_MASK (15), below the MEM_ERR
    * flags at bit 16 and up, so the two sets never overlap; for example 524289 & 15 gives 1, which
    * is MEM_STAT_FAIL.
    */
   public static final short MEM_STAT_PASS = 0;
   public static final short MEM_STAT_FAIL = 1;
   public static final short MEM_STAT_SECURITY = 2;
   public static final short MEM_STAT_NOT_PRESENT = 3;
   public static final short MEM_STAT_INVALID = 4;
   public static final short MEM_STAT_NOT_ATTEMPTED = 5;
   /**
    * MEM_STAT_NOACTION is an alias equal to MEM_STAT_NOT_ATTEMPTED (5), so one switch cannot list
    * both as case labels.
    */
   public static final short MEM_STAT_NOACTION = MEM_STAT_NOT_ATTEMPTED;
   public static final short MEM_STAT_MMU_FAULT = 6;
   public static final int MEM_STAT_MASK = 15;

   public static final int MEM_ERR_NONE = 0;
   /**
    * Each MEM_ERR flag is a distinct single bit, from 1 << 16 (65536) up to 1 << 24 (16777216).
    * Several can therefore be ORed together and tested with &, while MEM_ERR_NONE is zero.
    */
   public static final int MEM_ERR_INVALID_INDEX = 1 << 16;
   public static final int MEM_ERR_DEBUGGER_MEM_MAP_FILTERED = 1 << 17;
   public static final int MEM_ERR_DEBUGGER_ACCESS_NOT_ATTEMPTED = 1 << 18;
   public static final int MEM_ERR_TARGET_ACCESS_FAILED = 1 << 19;
   public static final int MEM_ERR_ADDRESS_OUT_OF_RANGE = 1 << 20;
   public static final int MEM_ERR_TARGET_DISCONNECTED = 1 << 21;
   public static final int MEM_ERR_EXECUTION_STATE_PREVENTED = 1 << 22;
   public static final int MEM_ERR_REQUEST_PENDING = 1 << 23;
   public static final int MEM_ERR_DEBUGGER_CASCADE_ABORT = 1 << 24;
}
