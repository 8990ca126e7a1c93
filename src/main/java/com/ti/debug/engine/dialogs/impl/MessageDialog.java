/*
 * Wraps a message dialog object so it serves as both a plain message dialog and a target-error
 * dialog, forwarding text, title, buttons and auto-retry settings directly to the wrapped object.
 * getIcon is the one method that translates, mapping the wrapped integer constants onto IconType.
 */
package com.ti.debug.engine.dialogs.impl;

import com.ti.debug.engine.dialogs.ITargetErrorMessageDialog;
import com.ti.xpcom.interfaces.dsIMessageDialog;

public class MessageDialog extends BlockingPrompt<dsIMessageDialog> implements ITargetErrorMessageDialog
{
	public MessageDialog(dsIMessageDialog object)
	{
		super(object);
	}

    @Override
    public IconType getIcon()
    {
        int icon = wrappedObject.getIcon();
        // Any value outside the four known constants, for example 7, fails with a RuntimeException
        // instead of falling back to some icon.
        switch (icon)
        {
            case dsIMessageDialog.ICON_STOP:
                return IconType.ICON_STOP;
            case dsIMessageDialog.ICON_EXCLAMATION:
                return IconType.ICON_EXCLAMATION;
            case dsIMessageDialog.ICON_INFORMATION:
                return IconType.ICON_INFORMATION;
            case dsIMessageDialog.ICON_QUESTION:
                return IconType.ICON_QUESTION;
            default:
                throw new RuntimeException("Invalid IconType returned by DebugServer: " + icon);
        }
    }

	@Override
	public String getMessage()
	{
		// The wrapped object calls the message its text.
		return wrappedObject.getText();
	}

	@Override
	public String getTitle()
	{
		return wrappedObject.getTitle();
	}

	@Override
	public String getButtonLabel(int item)
	{
		return wrappedObject.getButtonLabel(item);
	}

	@Override
	public int getDefaultButton()
	{
		return wrappedObject.getDefaultButton();
	}

	@Override
	public int getNumButtons()
	{
		return wrappedObject.getNumButtons();
	}

	@Override
	public void setButtonResponse(int button)
	{
		wrappedObject.setButtonResponse(button);
	}

	@Override
	public boolean getAutoRetry()
	{
		return wrappedObject.getAutoRetry();
	}

	@Override
	public boolean getCanAutoRetry()
	{
		return wrappedObject.getCanAutoRetry();
	}

	@Override
	public void setAutoRetry(boolean autoRetry)
	{
		wrappedObject.setAutoRetry(autoRetry);
	}

}
