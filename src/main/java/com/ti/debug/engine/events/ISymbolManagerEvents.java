package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;

public interface ISymbolManagerEvents 
{
	/**
	 * Only used in the cloud context to indicate that the symbol manager is requesting a new offline symbol file to download and process.
	 */
	IBooleanEvent onNewSymbols();	
	
	/**
	 * Used in both the cloud and client side context. Is fired from the symbol manager any time symbols are about to be processed.
	 */
	ISimpleEvent onNewSymbolsOffline();
}
