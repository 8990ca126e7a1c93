/*
 * Builds dsITargetLocation values from an address in program, data or I/O space. It can also build
 * one relative to an existing location's context, or from an address paired with a legacy page
 * number.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsITargetLocationFactory extends nsISupports
{
  public static final String DSITARGETLOCATIONFACTORY_IID =
    "{46b329db-15f4-4d12-9afa-b41c2d1b9653}";

  public dsITargetLocation program(BigInteger address);
  public dsITargetLocation data(BigInteger address);
  public dsITargetLocation io(BigInteger address);
  public dsITargetLocation fromContext(BigInteger address,
                                       dsITargetLocation baseLocation);
  public dsITargetLocation legacyConversion(BigInteger address, short legacyPage);
}
