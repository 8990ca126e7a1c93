package com.ti.debug.engine;

/** Interface for a remote object, representing a function.
 */
public interface IFunctionInfo extends IServerObject
{
    /** Get the file name */
    String getFileName();

    /** Get the full file name */
    String getFullFileName();
    /**
     * Returns the full file name as a source file name object, alongside the string from
     * getFullFileName.
     */
    ISourceFileName getFileFullName();

    /** Get the start address of the function */
    IValue getPhysicalStartAddress();
    /**
     * These addresses are IValue objects, so they can be wider than an int.
     */
    IValue getPhysicalEndAddress();
    IValue getLogicalStartAddress();

    /** Get the signature of the function */
    String getSignature();

    /** Get the name of the function */
    String getName();

    /** Get the number of local symbols in the function */
    int getNumLocals();
    /**
     * Counts only the locals that are in scope at the given address.
     */
    int getNumLocals(IDspValue address);

    /** Get the local symbol information (for example: byte, int) */
    ISymbolInfo getLocalInfo(int unLocalSymbolNum);
    /**
     * Looks the local up within the scope that starts at the given address.
     */
    ISymbolInfo getLocalInfo(int unLocalSymbolNum, IDspValue startScopeAddress);

    /** Get the number of parameters of the function */
    int getNumParameters();

    /** Get the parameter symbol information (for example: byte, int) */
    ISymbolInfo getParameter(int unParameterNum);

    /** Get the number of categories that the function falls under */
    int getNumCategories();

    /** Get the category that the function falls under */
    String getCategory(int unCategoryNum);

    /** Get the name of the section to which this function belongs */
    ISectionInfo getSection();

    /** Get the number of loops in the function*/
    int getNumLoops();

    /** Get a specific loop in the function given an index.*/
    ILoopInfo getLoop(int index);

    /** Returns true if the function is compiler generated thunk */
    boolean isTrampoline();

    /** Get the name of the function return type */
    String getReturnType();

    /** Get the returnType of the function*/
    IType getReturnType2();

    /** Get the line number of the function start line */
    int getStartLine();

    /** Get the line number of the function end line */
    int getEndLine();

    /** Get the Symbol FileName of the function resides (e.g. .out file which function comes from). */
    String getSymbolFileName();

    /** Get the Extended file name and line number based on address passed */
    @Deprecated
    boolean findSourceLineByAddress(int iAddress, String[] szExtendefile, int[] plineNumber);

    /**
     *  Check whether this function has minimal debug info or not. Returns true if the function
     *  don't have detail informatino of parameters and local variables; Otherwise returns false.
     */
    boolean hasMinimalDebugInfo();

    /** Get the static line information of the function. */
    ILineInfo getStaticLineInfo();
    /**
     * Reports whether this function was inlined into its callers.
     */
    boolean isInlined();
}
