package com.ti.xpcom.interfaces;

/**
 * getSection returns null for register-located symbols. getSourceFileName returns null for
 * optimized non-global and static symbols. Check both before use.
 */
public interface dsISymbolInfo extends nsISupports
{
  /**
   * returns the symbol's name.
   *
   */
  public String getName();

  /**
   * returns the symbol's mangled name.
   *
   */
  public String getMangledName();

  /**
   * returns the finished l-value object describing the symbol.
   *
   */
  public dsILValue getLValue();

  /**
   * returns the section info for the symbol.  Can be NULL in the case of a symbol with a nonlvalue address
   * (i.e. a register).
   *
   */
  public dsISectionInfo getSection();

  /**
   * returns the source file name.  Can be NULL in the case of non-global and static
   * symbols in an optimized application -- they do not appear in the .symtab.
   *
   */
  public dsISourceFileName getSourceFileName();

  // IID Macro definition
  static public final String DSISYMBOLINFO_IID = "{792614f6-5b30-4170-ab2a-b986694b6066}";
}
