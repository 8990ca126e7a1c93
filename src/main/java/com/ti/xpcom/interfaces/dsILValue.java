/*
 * Result of an expression as an lvalue: type, name, and a value and location each with a
 * has-query. Flags record which target reads, writes, lookups or function calls the evaluation
 * caused, and a preview string is included.
 */
package com.ti.xpcom.interfaces;

public interface dsILValue extends nsISupports {
	public static final String DSILVALUE_IID = "{bd5fd7d6-d25a-4b29-afd1-cf0eb80e90f9}";

	dsIType getType();

	String getName();

	boolean hasValue();

	boolean hasLocation();

	dsIValue getValue();

	dsILocation getLocation();

	boolean targetReadOccurred();

	boolean targetWriteOccurred();

	boolean symbolLookupOccurred();

	boolean registerLookupOccurred();

	boolean functionEvaluated();

	String getPreview();
}
