/*
 * One line of disassembly output: its location, text, source file index and line, memory hit type
 * code, labels, and an error code with its text.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

public interface IDisAsmSourceLine extends IDisposable {
	public ITargetLocation getLocation();
	
	@Deprecated
	public long getAddress();
	
	public String getText();
	
	public int getSourceFileIndex();
	
	public int getSourceFileLineNumber();
	
	public int getMemoryHitTypeCode();
	
	/**
	 * getError equals this value when the line has no error.
	 */
	public static final int ERROR_NONE = 0;
	public int getError();
	
	public String getErrorString();
	
	public IDisAsmLabelList getLabelList();
}
