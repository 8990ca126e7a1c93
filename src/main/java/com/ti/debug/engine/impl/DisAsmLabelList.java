/*
 * Package-private wrapper for a native disassembly label list: its full text, its count, and the
 * label at an index, all read live from the wrapped object.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmLabelList;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmLabelList;

//------------------------------------------------------------------------------
 class DisAsmLabelList extends AComparableDisposable<dsIDisAsmLabelList> implements IDisAsmLabelList
{

	/**
	 * Package access, so only code in this package creates these wrappers.
	 */
	DisAsmLabelList(dsIDisAsmLabelList line)
	{
		super(line);
	}

	public String getText()
	{
		return wrappedObject.getText();
	}

	public int getCount()
	{
		return wrappedObject.getCount();
	}

	public String getLabel(int index)
	{
		return wrappedObject.getLabel(index);
	}
	
}
