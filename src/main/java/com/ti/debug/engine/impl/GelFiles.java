/*
 * Exposes a native GEL file collection by count and index, wrapping each requested item in a new
 * GelFile; valid indexes follow whatever the native getCount reports.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IGelFile;
import com.ti.debug.engine.IGelFiles;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIGelFiles;

public class GelFiles extends AComparableDisposable<dsIGelFiles> implements IGelFiles {
	public GelFiles(dsIGelFiles gelFiles) {
		super(gelFiles);
	}
	
	@Override
	public void finalDispose() {
		disposeSingleWrappedInterface(wrappedObject);
	}
	
	@Override
	public int getCount() {
		return wrappedObject.getCount();
	}
	
	@Override
	public IGelFile getItem(int index) {
		return new GelFile(wrappedObject.item(index));
	}
}
