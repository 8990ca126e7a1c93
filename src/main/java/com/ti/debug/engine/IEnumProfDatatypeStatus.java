/*
 * Status codes for profiler datatypes.
 */
package com.ti.debug.engine;

/**
 * The possible status values for ProfDatatypes.
 *
 */
public interface IEnumProfDatatypeStatus
{
 public static final int DATATYPE_MISSING = 0x0001;
 public static final int DATATYPE_INCOMPLETE = 0x0002;
 public static final int DATATYPE_COMPLETE = 0x0004;
 public static final int DATATYPE_DELETING = 0x0008;
 /**
  * 0x000A sets two bits, the same as INCOMPLETE together with DELETING, unlike the single-bit
  * values above.
  */
 public static final int DATATYPE_INVALID = 0x000A;
}
