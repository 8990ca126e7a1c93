package com.ti.xpcom.interfaces;

/* dsIBreakpointLocation */
public interface dsIBreakpointLocation extends nsISupports
{

    
    static public final String DSIBREAKPOINTLOCATION_IID = "{8938371e-7c6d-4f34-9de3-9a8572122961}";

    public boolean isAddressBased ();

    public boolean isSymbolicBased ();

    public boolean isSourceBased ();

    public boolean hasAddressLocation ();

    public boolean hasSymbolicLocation ();

    public boolean hasSourceLocation ();

    /**
     * Indices passed to the address and symbol getters must be below this count.
     */
    public long getNumResolutions ();
    /* When address based, the address. */
    public dsITargetLocation getAddressLocation (long slgIndex);
    /* When address based, sets the address location on the breakpoint. */
    public void setAddressLocation (dsITargetLocation pLoc);
    /* Legacy function.  Sets a breakpoint address based using a long.
     * This should only be used for legacy code.
     */
    public void setAddressLocationByLong_Deprecated (long slgAddr);
    /* When symbol based, the symbol. */
    public String getSymbolicLocation (long slgIndex);
    /* Set the symbol location on the breakpoint location. */
    public void setSymbolicLocation (String sSymbol);
    /* Assigns a sysmbol that is pre-evaluated to a value, so that if two different
     * symbols can be mapped to the same value they will be considered equal.  This
     * is important because of the symbolic defaults, when we may actually have
     * a symbol without an explicit user-set symbol.  pLval is allowed to be null,
     * but sSymbol must not be null.
     */
    public void setPreEvaluatedSymbolicLocation (String sSymbol, dsILValue pLval);
    /* When source based, the source file and line. */
    public String getSourceLocation (String[] aOutSymbolFile, int[] aOutLineNumber);
    /* Assigns the source file and line for the breakpoint.  Use an empty string
     * for sSymbolFile if you do not have a symbol file.  Use a non-empty string for
     * sSymbolFile if you do have a symbol file.
     */
    public void setSourceLocation (String sSymbolFile, int nLineNumber, String sSourceFile, boolean fShiftToValidLine);
    /* The location may be page based.  Imagine if we have a breakpoint at foo(),
     * such as foo() {breakpoint}.  If a page 3 foo() is used then users would still
     * expect this breakpoint to be hit.
     */
    public int getPage ();

}
