/*
 * Describes the result of reading build attributes: a status code and, by index, the attribute
 * vectors found.
 */
package com.ti.debug.engine;

public interface IBuildAttributeVendor extends IServerObject {

	/**
	 * Status codes: 0 is named OK, and each of the others names a case such as a missing section,
	 * an unmatched vendor, an invalid schema or an invalid file format.
	 */
	static public final int STATUS_OK = 0;
	static public final int STATUS_No_Build_Attribute_Section = 1;
	static public final int STATUS_No_Matching_Vendor = 2;
	static public final int STATUS_Invalid_Attribute_Schema = 3;
	static public final int STATUS_Invalid_File_Format = 4;
	
	int getStatus();
	
	int getNumberOfVectors();
	
	IBuildAttributeVector getVector(int index);

}
