/*
 * A raw memory range: an address with its size, a page, a bit size and a bit offset. The address
 * is a BigInteger, so it need not fit in a signed long.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsIRawMemoryRange extends nsISupports {
  String  DSIRAWMEMORYRANGE_IID                = "{5673cf62-eb6f-4b6b-bbe3-9e087e446e30}";
  BigInteger getAddress();
  int     getAddressSize();
  int     getPage();
  int     getBitSize();
  int     getBitOffset();
}
