/*
 * Result of an alignment request: a code that says either that alignment failed or which of the
 * three listed ways produced it, and the aligned location.
 */
package com.ti.debug.engine;

public interface IDisAsmAlignResult {
	public static final int ALIGN_FAILED = 0;
	public static final int ALIGN_TPI = 1;
	public static final int ALIGN_HEURISTIC = 2;
	public static final int ALIGN_USE_OP_CODE_SIZE = 3;
	
	public int getResultCode();
	
	public ITargetLocation getAlignedLocation();
	
	@Deprecated
	public long getAlignedAddress();
	
}
