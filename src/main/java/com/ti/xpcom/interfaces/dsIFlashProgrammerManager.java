/*
 * Flash programming service that reports target support, lists operations, and runs an operation
 * or fetches data from an option string, with results delivered through callbacks.
 */
package com.ti.xpcom.interfaces;

public interface dsIFlashProgrammerManager extends nsISupports {
	public static final String DSIFLASHPROGRAMMERMANAGER_IID = "{d033c8b3-9af3-4908-8dee-1a9987c4e02f}";

	boolean getTargetSupported();

	String listSupportedOperation();

	void performOperation(String optionString, dsIStringEventCallback callback);

	void getData(String optionString, dsINumberEventCallback numCallback, dsIStringEventCallback callback);

	void multiLoadMode(boolean enableMultiLoad);
}
