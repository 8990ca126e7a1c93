/*
 * Describes where a value lives: its type, address, access flags and an optional target location,
 * viewable as an array, compound or primitive location.
 */
package com.ti.xpcom.interfaces;

public interface dsILocation extends nsISupports {
	public static final String DSILOCATION_IID = "{bf54a6cb-e120-445c-aaaf-1e605458ea61}";

	dsIType getType();

	String getLocationString();

	boolean getIsArray();

	boolean getIsCompound();

	boolean getIsPrimitive();

	/**
	 * getRawMemoryRange pairs with this flag, just as the array, compound and primitive getters
	 * pair with the getIs queries above.
	 */
	boolean getHasRawMemoryRange();

	dsIRawMemoryRange getRawMemoryRange();

	dsIArrayLocation getArrayLocation();

	dsICompoundLocation getCompoundLocation();

	dsIPrimitiveLocation getPrimitiveLocation();

	dsIValue getAddress();

	String getAddressString();

	boolean getIsRegister();

	boolean getIsReadable();

	boolean getIsWriteable();

	boolean hasTargetLocation();

	dsITargetLocation getTargetLocation();
}
