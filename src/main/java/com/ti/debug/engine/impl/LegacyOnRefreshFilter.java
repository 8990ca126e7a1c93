/*
 * Returns true for every refresh event whose type is anything but FullRefresh, and false for a
 * full refresh.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.events.data.IRefreshEventData;

public class LegacyOnRefreshFilter implements IFilterStrategy<IRefreshEventData> {

	@Override
	public boolean filter(IRefreshEventData data) {
		return (IRefreshEventData.RefreshType.FullRefresh != data.getRefreshType());
	}
	
}
