package com.ti.xpcom.interfaces;

/**
 * A set of build attributes plus the scope sections and scope symbols they apply to.
 */
public interface dsIBuildAttributeVector extends nsISupports {

    //   - Methods
    int getAttributeCount();


    /**
     * attrIndex runs from 0 to getAttributeCount() - 1.
     */
    dsIBuildAttribute getAttribute(int attrIndex);


    /**
     * Looks the attribute up by tag, as opposed to getAttribute, which goes by position.
     */
    dsIBuildAttribute findAttribute(int tag);

    // Returns number of "scope" sections in the attribute vector.
    int getScopeSectionCount();

    // Returns start address of a scope section with index specified
    // by scopeIndex.
    int getScopeSection(int scopeIndex);

    // Returns number of scope symbols
    int getScopeSymbolCount();

    // Returns symbol ID of a scope symbol with index specified by scopeIndex
    int getScopeSymbol(int scopeIndex);

    public static final String DSIBUILDATTRIBUTEVECTOR_IID = "{c2b49b07-544a-48ea-bc95-11a115c4bd9b}";
}
