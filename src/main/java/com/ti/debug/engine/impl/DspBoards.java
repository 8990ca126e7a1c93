/*
 * Wraps a native device collection as IDspBoards, creating DspBoard wrappers only when they are
 * requested and caching each one by index.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDeviceCollection;

import java.util.Vector;

public class DspBoards  extends AComparableDisposable<dsIDeviceCollection> implements IDspBoards {

	DspBoards(dsIDeviceCollection deviceCollection) {
		super(deviceCollection);
		this.wrappedObject = deviceCollection;
	}

	private final Vector<IDspBoard> cachedBoards = new Vector<IDspBoard>();
	
	/**
	 * On first use, sizes the cache to the native count and fills it with nulls; if the count is
	 * zero the cache stays empty, and the count is queried again on the next call.
	 */
	private void validateCacheSize() {
		if (0 == cachedBoards.size()) {
			cachedBoards.setSize(wrappedObject.getCount());
		}
	}
	
	@Override
	public int getCount() {
		validateCacheSize();
		return cachedBoards.size();
	}

	@Override
	public IDspBoard getItem(int index) {
		validateCacheSize();
		
		// With a count of 3 the cache starts as three nulls, and getItem(1) fills only slot 1; an
		// index outside the cache throws from Vector.get.
		IDspBoard board = cachedBoards.get(index);
		if (null == board) {
			board = new DspBoard(wrappedObject.item(index));
			cachedBoards.set(index, board);
		}
		return board;
	}

	@Override
	public void finalDispose() {
		disposeSingleWrappedInterface(wrappedObject);
	}

}
