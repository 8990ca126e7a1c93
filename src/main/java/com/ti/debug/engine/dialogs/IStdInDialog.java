/*
 * Dialog through which a text reply is supplied as input.
 */
package com.ti.debug.engine.dialogs;

public interface IStdInDialog extends IBaseDialog
{
	public void setInputString(String inputString);
}
