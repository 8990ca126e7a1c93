/*
 * Gives indexed access to a count of advanced resets and names a default one.
 */
package com.ti.debug.engine;

public interface IAdvancedResets extends IServerObject {

	int getCount();

	IAdvancedReset item(int index);

	IAdvancedReset getDefaultReset();
}
