/*
 * Lists the resets of a wrapped dsIResetCollection, caching the count and a list of AdvancedReset
 * wrappers in FunctionResultCache objects. Each of these caches is tied to the collection's
 * onResetsChanged event through InvalidateOn.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IAdvancedReset;
import com.ti.debug.engine.IAdvancedResets;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIResetCollection;

import java.util.List;
import java.util.Vector;

public class AdvancedResets extends AComparableDisposable<dsIResetCollection> implements IAdvancedResets {
	private final ISimpleEvent onResetsChanged;
	private final FunctionResultCache<Integer> getCountCache;
	private final FunctionResultCache<List<IAdvancedReset>> itemCache;
	
	private abstract class ResetCache<ResultType> extends FunctionResultCache<ResultType> {
		ResetCache() {
			// This reads onResetsChanged from the enclosing instance, so the constructor must
			// assign it before building either cache.
			InvalidateOn(onResetsChanged);
		}
	}
	
	AdvancedResets(dsIResetCollection resetCollection) {
		super(resetCollection);
		onResetsChanged = new ManagedSimpleEvent(resetCollection.onResetsChanged());
		
		getCountCache = new ResetCache<Integer>() {
			@Override
			protected Integer fetchUncachedValue() {
				return wrappedObject.getCount();
			}};
			
		itemCache = new ResetCache<List<IAdvancedReset>>() {
			@Override
			protected List<IAdvancedReset> fetchUncachedValue() {
				// One wrapper is built for each index up to the cached count, which gives item() a
				// snapshot of the whole collection.
				List<IAdvancedReset> collection = new Vector<IAdvancedReset>();
				
				int count = getCount();
				for (int i=0; i < count; ++i) {
					collection.add(new AdvancedReset(wrappedObject.item(i)));
				}
				
				return collection;
			}};
	}
	
	public int getCount() {
		return getCountCache.fetch();
	}

	public IAdvancedReset item(int index) {
		// An index outside the cached list throws IndexOutOfBoundsException from List.get.
		return itemCache.fetch().get(index);
	}

	public IAdvancedReset getDefaultReset() {
		// On an empty collection this throws, because index 0 does not exist.
		return item(0);
	}
}
