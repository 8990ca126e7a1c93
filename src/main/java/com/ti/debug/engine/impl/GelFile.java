/*
 * Adapts a native GEL file object, forwarding reads of its name, parser-error flag and startup
 * flag, and releasing the wrapped interface when finally disposed.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IGelFile;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIGelFile;

public class GelFile extends AComparableDisposable<dsIGelFile> implements IGelFile {
	public GelFile(dsIGelFile gelFile) {
		super(gelFile);
	}
	
	@Override
	public void finalDispose() {
		disposeSingleWrappedInterface(wrappedObject);
	}
	
	@Override
	public boolean containsParserError() {
		return wrappedObject.getContainsParserError();
	}
	
	@Override
	public String getName() {
		return wrappedObject.getName();
	}
	
	@Override
	public boolean startUp() {
		return wrappedObject.getStartUp();
	}
}
