/*
 * Wraps a native dsIFileInfo, handing out FunctionInfo, LineInfo and SourceFileName wrappers that
 * are built anew on each call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IFileInfo;
import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.ILineInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIFileInfo;

public class FileInfo extends AComparableDisposable<dsIFileInfo> implements IFileInfo
{
	FileInfo(dsIFileInfo fileInfo)
	{
		super(fileInfo);
	}
	
	@Override
	public IFunctionInfo getFunctionInfo(int nFunctionNum)
	{
		return new FunctionInfo(wrappedObject.getFunctionInfo(nFunctionNum));
	}
	
	@Override
	public String getName()
	{
		// Both name getters build a fresh SourceFileName from the native file name and read a
		// different part of it.
		return getFileFullName().getFileNameOnly();
	}
	
	@Override
	public String getFullName()
	{
		return getFileFullName().getFullPath();
	}
	
	@Override
	public int getNumFunctions()
	{
		return wrappedObject.getNumFunctions();
	}
	
	@Override
	public ILineInfo getStaticLineInfo()
	{
		return new LineInfo(wrappedObject.getStaticLineInfo());
	}

	@Override
	public SourceFileName getFileFullName()
	{
		return new SourceFileName(wrappedObject.getSourceFileName());
	}
	
	
}
