/*
 * Presents a wrapped dsISymbolInfo as ISymbolInfo. Each call that returns a sub-object (lvalue,
 * section or source file name) wraps it in a new adapter rather than reusing a cached one.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.ISectionInfo;
import com.ti.debug.engine.ISymbolInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISymbolInfo;

public class SymbolInfo extends AComparableDisposable<dsISymbolInfo> implements ISymbolInfo {

	SymbolInfo(dsISymbolInfo symbolInfo) {
		super(symbolInfo);
	}

    public String getFileName() {
    	// Builds a fresh SourceFileName and takes only its bare file name, whereas getFullFileName
    	// takes the full path from another fresh one.
    	return getFileFullName().getFileNameOnly();
    }

    public String getFullFileName() {
    	return getFileFullName().getFullPath();
    }

    public ILValue getLValue() {
        return new LValue(wrappedObject.getLValue());
    }

    public String getMangledName() {
        return wrappedObject.getMangledName();
    }

    public String getName() {
        return wrappedObject.getName();
    }

    public ISectionInfo getSection() {
        return new SectionInfo(wrappedObject.getSection());
    }

	public SourceFileName getFileFullName()
	{
		// Every call creates a new SourceFileName around the wrapped object's current source file
		// name.
		return new SourceFileName(wrappedObject.getSourceFileName());
	}
}
