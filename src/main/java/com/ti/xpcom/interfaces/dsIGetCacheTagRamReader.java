/*
 * Hands out two cache tag RAM readers, each paired with its own boolean getCapable query.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetCacheTagRamReader extends nsISupports {
	public static final String DSIGETCACHETAGRAMREADER_IID = "{8fc2f108-e47a-454f-938b-91199179e3b5}";

	dsICacheTagRamReader getCacheTagRamReader();

	boolean getCapableCacheTagRamReader();

	dsIC71CacheTagRamReader getC71CacheTagRamReader();

	boolean getCapableC71CacheTagRamReader();
}
