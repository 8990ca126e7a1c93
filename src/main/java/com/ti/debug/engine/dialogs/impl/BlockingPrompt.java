/*
 * Adapts a wrapped blocking prompt to IBaseDialog by forwarding dismiss, the displayed flag and
 * the display claim, leaving icon, title and message to subclasses.
 */
package com.ti.debug.engine.dialogs.impl;

import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBlockingPrompt;

abstract class BlockingPrompt<X extends dsIBlockingPrompt> extends AComparableDisposable<X> implements IBaseDialog
{
	private ManagedSimpleEvent	managedOnDismissed	= null;

	public BlockingPrompt(X object)
	{
		super(object);
	}

	@Override
	public void dismiss()
	{
		wrappedObject.dismiss();
	}

	@Override
	public boolean isDisplayed()
	{
		return wrappedObject.isDisplayed();
	}

	@Override
	public ISimpleEvent onDismissed()
	{
		// Created on the first call and cached, so later calls return the same wrapper over the
		// wrapped object's event.
		if (null == managedOnDismissed)
		{
			managedOnDismissed = new ManagedSimpleEvent(wrappedObject.onDismissed());
		}
		return managedOnDismissed;
	}

	@Override
	public boolean setDisplayed()
	{
		return wrappedObject.setDisplayed();
	}
}
