package com.ti.xpcom.interfaces;

import java.math.BigInteger;

/**
 * Exercises passing 64-bit unsigned values as BigInteger in each direction: as an argument, an out
 * array, an in-out array and a return value.
 */
public interface dsIU64TypeTest extends nsISupports
{
  public static final String DSIU64TYPETEST_IID =
    "{75ec32e4-398a-4b81-af68-36977cce9759}";
  public String testIn(BigInteger u64In);
  public void testOut(String unused, BigInteger[] unused1);
  public String testInout(String unused, BigInteger[] unused1);
  public BigInteger testReturn(String unused);
}
