/*
 * Describes one function's debug symbol: names, signature, source line span, physical and logical
 * address ranges, locals, parameters, loops, categories, section, and flags such as inlined,
 * assembly or veneer.
 */
package com.ti.xpcom.interfaces;

public interface dsIFunctionInfo extends nsISupports {
   public static final String DSIFUNCTIONINFO_IID = "{030ec37b-664d-4ed3-b9a8-525138c0c14f}";

   String getMangledName();

   String getSignature();

   dsISourceFileName getSourceFileName();

   dsIValue getPhysicalStartAddress();

   dsIValue getPhysicalEndAddress();

   dsIValue getLogicalStartAddress();

   dsIValue getLogicalEndAddress();

   int getNumLocals();

   int getNumLocalsByAddress(dsITargetData targetData);

   /**
    * The symbol for an index counted by getNumLocals comes back through the localInfo out-array.
    */
   void getLocalInfo(int index, dsISymbolInfo[] localInfo);

   /**
    * Address-dependent form, whose index is counted by getNumLocalsByAddress for the same
    * targetData.
    */
   void getLocalInfoByAddress(int index, dsITargetData targetData, dsISymbolInfo[] localInfo);

   int getStartLine();

   int getEndLine();

   String getName();

   int getNumParameters();

   dsISymbolInfo getParameter(int paramIndex);

   String getReturnType();

   int getNumLoops();

   dsILoopInfo getLoop(int loopIndex);

   int getNumCategories();

   String getCategory(int index);

   /**
    * Gives the return type as a type object, beside the string form from getReturnType.
    */
   dsIType getReturnType2();

   boolean getIsVeneer();

   boolean getIsTrampoline();

   boolean getIsAssembly();

   dsISectionInfo getSection();

   String getSymbolFileName();

   boolean getHasMinimalDebugInfo();

   dsILineInfo getStaticLineInfo();

   boolean getIsInlined();
}
