/*
 * Lazily computes a value through the subclass's fetchUncachedValue and keeps it until a
 * registered event fires. Subclasses call InvalidateOn with boolean, number, object, simple or
 * string events; each kind has a listener that clears the cache, and the next fetch recomputes.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;

public abstract class FunctionResultCache<ResultType> {
	/**
	 * Volatile so a clear made on an event thread is seen by later fetch calls; null means nothing
	 * is cached.
	 */
	private volatile ResultType cache = null;
	
	protected abstract ResultType fetchUncachedValue();
	
	public ResultType fetch() {
		// A null result is not remembered, so it is recomputed on every fetch; no lock is held, so
		// concurrent callers may each run fetchUncachedValue.
		if (null == cache) {
			cache = fetchUncachedValue();
		}
		
		return cache;
	}
	
	/**
	 * One listener object per event kind is reused for every event passed to the matching
	 * InvalidateOn; the event data itself is ignored.
	 */
	private final IBooleanEventListener booleanCacheInvalidator = new    IBooleanEventListener()    {
		@Override
		public void onEvent(boolean data) {
			cache = null;
		}
	};

	protected void InvalidateOn(IBooleanEvent event) {
		event.addIBooleanEventListener(booleanCacheInvalidator);
	}
	
	private final INumberEventListener numberCacheInvalidator = new    INumberEventListener()    {
		@Override
		public void onEvent(long data) {
			cache = null;
		}
	};

	protected void InvalidateOn(INumberEvent event) {
		event.addINumberEventListener(numberCacheInvalidator);
	}
	
	private final IObjectEventListener objectCacheInvalidator = new    IObjectEventListener()    {
		@Override
		public void onEvent(Object data) {
			cache = null;
		}
	};

	protected void InvalidateOn(IObjectEvent event) {
		event.addIObjectEventListener(objectCacheInvalidator);
	}
	
	private final ISimpleEventListener simpleCacheInvalidator = new    ISimpleEventListener()    {
		@Override
		public void onEvent() {
			cache = null;
		}
	};

	protected void InvalidateOn(ISimpleEvent event) {
		event.addISimpleEventListener(simpleCacheInvalidator);
	}

	private final IStringEventListener stringCacheInvalidator = new    IStringEventListener()    {
		@Override
		public void onEvent(String data) {
			cache = null;
		}
	};

	protected void InvalidateOn(IStringEvent event) {
		event.addIStringEventListener(stringCacheInvalidator);
	}
}
