package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.dialogs.impl.MessageDialog;
import com.ti.xpcom.interfaces.dsIMessageDialog;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsIMessageDialog to a IBaseDialog.
 *
 */
public class MessageDialogEventTranslator extends AEventDataTranslator<IBaseDialog> 
{
	/**
	 * The dialog payload is narrowed by IID and exposed only as the base dialog type.
	 */
	@Override
	public IBaseDialog translate(final nsISupports unknown)
	{
		// Query the native object for the dsIMessageDialog interface.
		final dsIMessageDialog message = 
			(dsIMessageDialog)unknown.queryInterface(dsIMessageDialog.DSIMESSAGEDIALOG_IID);
		
		return new MessageDialog(
			message
		);
	}

}
