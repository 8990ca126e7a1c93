/*
 * An ITransaction with no behavior beyond what Disposable provides.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.framework.Disposable;

public class EmptyTransaction extends Disposable implements ITransaction
{
 
}
