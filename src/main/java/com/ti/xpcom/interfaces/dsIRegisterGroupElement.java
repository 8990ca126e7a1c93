package com.ti.xpcom.interfaces;

/**
 * Common base for groups and registers, each placed in a parent group.
 */
public interface dsIRegisterGroupElement extends dsINamedObject
{
  /**
   * The group containing this element.
   */
    public dsIRegisterGroup getParent();

  /**
   * The index of this element within its parent group.
   */
    public long getIndexInParent();

    static public final String DSIREGISTERGROUPELEMENT_IID =
    "{52f22bc0-652f-4406-bec4-1144749fee48}";
}
