/*
 * Adds memory access-level support to the base memory wrapper. The constructor queries the native
 * memory object for its access-levels interface, and the access-level methods use that interface.
 * Clones and IDspMemory2 views are new wrappers around a freshly queried dsIMemory interface.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspMemory2;
import com.ti.debug.engine.IMemoryLevelInfo;
import com.ti.debug.engine.framework.ICloneableWrapper;
import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsIMemoryAccessLevels;

public class DspMemory extends ADspMemory implements IDspMemory2, ICloneableWrapper {

	private dsIMemoryAccessLevels wrappedAccessLevels;
	
	public DspMemory(dsIMemory memory) {
		super(memory);
		wrappedAccessLevels = 
				(dsIMemoryAccessLevels)memory.queryInterface(dsIMemoryAccessLevels.DSIMEMORYACCESSLEVELS_IID);
	}

	@Override
	public IDspMemory2 getIDspMemory2() {
		return new DspMemory(
				(dsIMemory)wrappedObject.queryInterface(
						dsIMemory.DSIMEMORY_IID));
	}

	@Override
	public DspMemory createClone() {
		return new DspMemory(
				(dsIMemory)wrappedObject.queryInterface(
						dsIMemory.DSIMEMORY_IID));
	}

	@Override
	public int getMemoryAccessLevel() {
		return wrappedAccessLevels.getMemoryAccessLevel();
	}

	@Override
	public int getMemoryHitTypeCode(long longBitOffset) {
		// Masks to the low 31 bits so the value fits a non-negative int; for example 0x100000005
		// becomes 5.
		int offset = (int)(0x7FFFFFFF & longBitOffset);
		return wrappedAccessLevels.memoryHitTypeCode(offset);
	}
	
	@Override
	public void setMemoryAccessLevel(int newLevel) {
		wrappedAccessLevels.setMemoryAccessLevel(newLevel);
	}

	@Override
	public IMemoryLevelInfo getMemoryLevelInfo(int nBitNumber) {
		// The bit number selects an entry from the native collection of access-level infos.
		return new MemoryLevelInfo(wrappedAccessLevels.getAccessLevelInfos().item(nBitNumber));
	}

}
