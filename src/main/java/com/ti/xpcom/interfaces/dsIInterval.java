/*
 * Appends memory blocks and register values, where addresses, register ids and values are
 * BigInteger so that unsigned 64-bit values fit.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsIInterval extends nsISupports {
   public static final String DSIINTERVAL_IID = "{8098be06-faa7-4c2c-bdb1-d54e54de2358}";

   void appendMemory(BigInteger address, long page, long length, long[] data);

   void appendRegister(BigInteger id, long page, BigInteger value);
}
