package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IBreakpointActionListener;
import com.ti.debug.engine.impl.BreakpointActionListener;
import com.ti.xpcom.interfaces.dsIBreakpointActionListener;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsIBreakpointActionListener to a IBreakpointActionListener.
 *
 */
public class BreakpointActionListenerTranslator extends AEventDataTranslator<IBreakpointActionListener>
{
	/**
	 * queryInterface selects the native listener interface by its IID. If the object does not
	 * support it, the call fails before anything is wrapped.
	 */
	@Override
	public IBreakpointActionListener translate(final nsISupports unknown)
	{
		// Query the native object for the dsIBreakpointActionListener interface.
		final dsIBreakpointActionListener breakpointActionListener = 
			(dsIBreakpointActionListener)unknown.queryInterface(dsIBreakpointActionListener.DSIBREAKPOINTACTIONLISTENER_IID);
		
		return new BreakpointActionListener(
			breakpointActionListener
		);
	}
}
