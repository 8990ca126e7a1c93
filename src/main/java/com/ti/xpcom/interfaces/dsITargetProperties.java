/*
 * Queries and changes target properties such as MMU and coherency settings.
 * capableTargetProperties checks whether a property is supported, and requestPropertyGet or
 * requestPropertySet starts a request. The request methods return nothing, so any result has to
 * come through the onPropertyGet and onPropertySet events.
 */
package com.ti.xpcom.interfaces;

public interface dsITargetProperties extends nsISupports
{
  public static final String DSITARGETPROPERTIES_IID =
    "{2d6d19ad-cfcf-42ce-8cd5-9121b802edf2}";

  public boolean capableTargetProperties(int property);
  public void requestPropertyGet(int property, long parameter);
  public void requestPropertySet(int property, long parameter, long value);
  public dsIObjectEvent onPropertyGet();
  public dsIObjectEvent onPropertySet();

  /**
   * These are the property codes, 0 through 9, that the property argument of the methods above
   * takes.
   */
  public static final int MMU_STATE = 0;
  public static final int NUM_MMU_TTBR_REGS = 1;
  public static final int TTBR_REG = 2;
  public static final int CURRENT_PROCID = 3;
  public static final int NUM_MMU_DOMAINS = 4;
  public static final int DOMAIN_ACCESS = 5;
  public static final int ALL_DOMAIN_ACCESS = 6;
  public static final int COHERENCY_CONTROL = 7;
  public static final int COHERENCY_CNTRL_SPECIFIC = 8;
  public static final int TEST_PROPERTY = 9;
}
