/*
 * Disposable result of a disassembly request. getReturnCode gives one of the four RETURN_CODE_*
 * values. The result also reports the requested range and the range actually covered, the location
 * where a following request can start, and the disassembled lines with the source files they name.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

public interface IDisAsmResult extends IDisposable {
	public static final int RETURN_CODE_FULLY_DISASSEMBLED = 0;
	public static final int RETURN_CODE_PARTIALLY_DISASSEMBLED = 1;
	public static final int RETURN_CODE_FAILED_TO_DISASSEMBLE = 2;
	public static final int RETURN_CODE_INVALID_ADDRESS_RANGE = 3;
	
	
	public int getReturnCode();
	
	public ITargetLocation getRequestedStartLocation();
	
	@Deprecated
	public long getRequestedStartAddress();
	
	public short getRequestedLength();
	
	@Deprecated
	public long getRequestedEndAddress();
	
	
	public ITargetLocation getStartLocation();
	
	@Deprecated
	public long getStartAddress();
	
	public short getLength();
	
	@Deprecated
	public long getEndAddress();
	
	
	public ITargetLocation getNextStartLocation();
	
	@Deprecated
	public long getNextStartAddress();
	
	public int getNumberOfLines();
	
	public int getNumberOfSourceFiles();
	
	public String getSourceFileName(int index);
	
	public IDisAsmSourceLine getLine(int index);
}
