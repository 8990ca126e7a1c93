/*
 * Exposes only the minimum opcode size as an int.
 */
package com.ti.xpcom.interfaces;

public interface dsILegacyDisassembler extends nsISupports {
	public static final String DSILEGACYDISASSEMBLER_IID = "{68d14025-0f63-4f9d-97c9-c95f1af4db6e}";

	int minimumOpcodeSize();
}
