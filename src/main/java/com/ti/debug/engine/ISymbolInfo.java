package com.ti.debug.engine;

/**
 * Symbol info interface.
 * 
 */
public interface ISymbolInfo extends IServerObject
{
    /**
     * Get an LValue to be used in watch expressions.
     * 
     * @return LValue
     */
    ILValue getLValue();

    /**
     * Get symbol name.
     * 
     * @return symbol name
     */
    String getName();

    /**
     * Get actual symbol name.
     * 
     * @return the symbol name
     */
    String getMangledName();

    /**
     * The method returns the name of the file in which the symbol was defined.
     * 
     * @return the filename.
     */
    String getFileName();

    /**
     * The method returns the full path of the file in which the symbol was defined.
     * 
     * @return FileName of the symbol
     */
    ISourceFileName getFileFullName();

    /**
     * Gets the fully qualified filename associated to the code space<br/>
     * This string returned is and identified to the specific code space of the symbol if the filename is the same
     * 
     * @return code space fully qualified filename
     */
    String getFullFileName();

    /**
     * Get the section in which the symbol is stored.
     * 
     * @return ISectionInfo
     */
    ISectionInfo getSection();
}
