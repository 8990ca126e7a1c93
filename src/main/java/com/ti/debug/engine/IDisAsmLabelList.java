/*
 * Disposable list of label strings, read by index up to getCount, plus a getText form.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

public interface IDisAsmLabelList extends IDisposable {

	public String getText();
	public int getCount();
	public String getLabel(int index);
}
