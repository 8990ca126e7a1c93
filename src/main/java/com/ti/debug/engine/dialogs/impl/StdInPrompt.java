/*
 * Adapts a standard-input prompt: the reply text is forwarded, while icon, title and message are
 * fixed.
 */
package com.ti.debug.engine.dialogs.impl;

import com.ti.debug.engine.dialogs.IStdInDialog;
import com.ti.xpcom.interfaces.dsIStdInPrompt;

public class StdInPrompt extends BlockingPrompt<dsIStdInPrompt> implements IStdInDialog
{
	public StdInPrompt(dsIStdInPrompt object)
	{
		super(object);
	}

	@Override
	public void setInputString(String inputString)
	{
		wrappedObject.setInputString(inputString);
	}

	@Override
	public IconType getIcon()
	{
		return IconType.ICON_QUESTION;
	}

	@Override
	public String getTitle()
	{
		return "";
	}

	@Override
	public String getMessage()
	{
		// An empty string keeps the never-null message contract.
		return "";
	}
}
