/*
 * Predicate interface: filter returns a boolean decision for each data item.
 */
package com.ti.debug.engine.impl;

public interface IFilterStrategy<DataType> {
	public boolean filter(DataType data);
}
