/*
 * Accessor whose method, named simply get, returns a dsIResetControl.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetResetControl extends nsISupports {
	public static final String DSIGETRESETCONTROL_IID = "{8933d8f5-cdf6-4990-ba68-a0efb4c2161e}";

	dsIResetControl get();
}
