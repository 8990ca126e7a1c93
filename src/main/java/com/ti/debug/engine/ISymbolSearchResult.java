package com.ti.debug.engine;

/**
 * @see ISymbolPackage#search(String, boolean, boolean, boolean, java.util.Collection)
 */
public interface ISymbolSearchResult
{

    /**
     * This enum is used to describe the type of response object
     * contained by the search result
     *
     */
    enum Type
    {
        /**
         * Each constant selects which getter of ISymbolSearchResult holds the match. These
         * constants are also the filter values that ISymbolPackage.search accepts.
         */
        FUNCTION,
        /**
         * Selects getGlobal.
         */
        GLOBAL,
        /**
         * Selects getLabel.
         */
        LABEL,
        /**
         * Selects getFile.
         */
        FILE,
        /**
         * Selects getType.
         */
        TYPE,
        /**
         * Selects getTypedef, which is distinct from TYPE even though both return IType.
         */
        TYPEDEF
    }

    /**
     * @return ISymbolSearchResult.Type - the type of object contained by this search result
     */
    Type getResultType();

    /**
     * If getResultType() == FUNCTION , this will contain the matching object  
     * @return IFunctionInfo - null if search result is not a function
     */
    IFunctionInfo getFunction();

    /**
     * If getResultType() == GLOBAL , this will contain the matching object
     * @return ISymbolInfo - null if search result is not a global
     */
    ISymbolInfo getGlobal();

    /**
     * If getResultType() == LABEL , this will contain the matching object
     * @return ISymbolInfo - null if search result is not a label
     */
    ISymbolInfo getLabel();

    /**
     * If getResultType() == FILE , this will contain the matching object
     * @return IFileInfo - null if search result is not a file
     */
    IFileInfo getFile();

    /**
     * If getResultType() == TYPE , this will contain the matching object
     * @return IType - null if search result is not a type
     */
    IType getType();

    /**
     * If getResultType() == TYPEDEF , this will contain the matching object
     * @return IType - null if search result is not a typedef
     */
    IType getTypedef();

}
