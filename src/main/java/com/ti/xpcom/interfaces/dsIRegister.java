/*
 * Register handle that extends dsIMemory with a settable BigInteger first register and a test for
 * whether an address falls within range.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsIRegister extends dsIMemory
{
  public BigInteger getFirstRegister();
  public void setFirstRegister(BigInteger firstRegister);
  public boolean registerWithinRange(BigInteger address);

  static public final String DSIREGISTER_IID =
    "{609d8194-963b-40e3-9a1d-45bffbc38455}";
}
