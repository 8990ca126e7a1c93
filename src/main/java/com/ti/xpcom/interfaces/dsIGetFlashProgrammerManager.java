/*
 * Accessor returning the flash programmer manager that performs and queries flash operations.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetFlashProgrammerManager extends nsISupports {
	public static final String DSIGETFLASHPROGRAMMERMANAGER_IID = "{f02c5a42-4708-4c38-a72b-d96a954d6151}";

	dsIFlashProgrammerManager getFlashProgrammerManager();
}
