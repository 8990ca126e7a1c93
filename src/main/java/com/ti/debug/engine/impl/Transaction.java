/*
 * A reference-counted transaction: the count starts at 1 for the creator, acquire adds one holder,
 * and dispose removes one. The native transaction is ended when the count reaches zero. Both
 * methods are synchronized, so the count changes one call at a time.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITransaction;

public class Transaction extends AComparableDisposable<dsITransaction> implements ITransaction
{
	@Override
	public synchronized void acquire()
	{
		++count;
	}

	@Override
	public synchronized void dispose()
	{
		--count;
		// Only an exact zero ends the native transaction. For example, acquire once and then
		// dispose twice: the count goes 2, 1, 0 and end runs on the second dispose.
		if (0 == count)
			wrappedObject.end();

	}

	Transaction(dsITransaction object)
	{
		super(object);
	}

	protected int count = 1;

}
