package com.ti.debug.engine.events;

import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface IMessageDialogEvents
{
	/**
	 * Fired when a dialog is popped up from the debug session.
	 */
	IObjectEvent<IBaseDialog> onMessageDialog();
}
