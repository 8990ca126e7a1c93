/*
 * Describes a debuggable target by name, path and type, gives its disassembly and GEL file
 * services, and links it to a parent target.
 */
package com.ti.xpcom.interfaces;

public interface dsITarget extends dsIDebuggable
{
  public static final String DSITARGET_IID =
    "{17058871-2fba-46eb-a7aa-8e95031c90d0}";

  public String getName();
  public String getPathName();
  public String getTargetType();
  public dsILegacyDisassembler getDisassembler();
  public dsIDisAsmManager createDisAsmManager();
  public dsIGelFiles getGelFiles();
  public dsITarget getParent();
}
