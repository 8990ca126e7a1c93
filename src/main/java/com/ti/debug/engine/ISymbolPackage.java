package com.ti.debug.engine;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

/**
 * Symbol package interface.
 * 
 */
public interface ISymbolPackage extends IServerObject
{

    /**
     * Get an LValue to be used in watch expressions.
     * 
     * @param symbolName symbol
     * @return LValue
     */
    ILValue lookupLValue(String symbolName);

    /**
     * Removes symbol from symbol package.
     * 
     * @param symbolFile symbol file
     */
    void symbolRemove(String symbolFile);

    /**
     * Gets total number of symbol files.
     * 
     * @return symbol files count
     */
    int getNumSymbolFiles();

    /**
     * Gets symbol file name using index.
     * 
     * @param index
     * @return file name
     */
    String getSymbolFileName(int index);

    /**
     * Gets symbol info from symbol package using index.
     * 
     * @param index
     * @return SymbolPackage
     */
    ISymbolPackage getSymbolFileSymbolPackage(int index);

    /**
     * Gets symbol using symbol name.
     * 
     * @param name
     * @return ISymbolInfo interface
     */
    ISymbolInfo lookupLabelName(String name);

    /**
     * Gets function info interface using function name.
     * 
     * @param name
     * @return IFunctionInfo interface
     */
    IFunctionInfo lookupFunctionName(String name);

    /**
     * Gets all function info interface using function name.
     * 
     * @param name
     * @return list of IFunctionInfo objects
     */
    List<IFunctionInfo> lookupFunctionsByName(String name);

    /**
     * Gets function info interface using function address.
     * 
     * @param address - the address to look for
     * @deprecated use variant which uses BigInteger
     * @return IFunctionInfo interface
     */
    @Deprecated
    IFunctionInfo lookupFunctionAddress(int address);

    /**
     * Gets function info interface using function address.
     * 
     * @param address
     * @return IFunctionInfo interface
     */
    IFunctionInfo lookupFunctionAddress(BigInteger address);

    /**
     * Gets function info interface using function line.
     * 
     * @param path full path.
     * @param line source line number
     * @return IFunctionInfo interface
     */
    IFunctionInfo lookupFunctionByLine(String path, int line);

    /**
     * Gets number of total files.
     * 
     * @return file count
     */
    int getNumFiles();

    /**
     * Gets interface to file using index.
     * 
     * @param index
     * @return IFileInfo interface
     */
    IFileInfo getFileInfo(int index);

    /**
     * Gets number of total labels.
     * 
     * @return label count
     */
    int getNumLabels();

    /**
     * Gets interface to label using index.
     * 
     * @param index
     * @return ISymbolInfo interface
     */
    ISymbolInfo getLabelInfo(int index);

    /**
     * Gets interface to file using passed name.
     * 
     * @param name
     * @return IFileInfo interface
     */
    IFileInfo lookupFileName(String name);

    /**
     * Gets interface for file info using passed file address .
     * 
     * @param fileAddress
     * @return IFileInfo interface
     */
    IFileInfo lookupFileAddress(BigInteger fileAddress);

    /**
     * Gets total function count.
     * 
     * @return function count
     */
    int getNumFunctions();

    /**
     * Gets interface for function info using passed index.
     * 
     * @param index
     * @return IFunctionInfo interface
     */
    IFunctionInfo getFunctionInfo(int index);

    /**
     * Gets interface for symbol info using passed address and exact flag.
     * 
     * @deprecated use the variant which uses a BigInteger
     * @param address - address to search
     * @param pageNumber - page number to search
     * @param exact - if the address must be an exact match to be found
     * @return the ISymbolInfo interface
     */
    @Deprecated
    ISymbolInfo lookupSymbol(int address, int pageNumber, boolean exact);

    /**
     * Gets interface for symbol info using passed address and exact flag.
     * 
     * @param address - address to search
     * @param page - page number to search
     * @param exact - if the address must be an exact match to be found
     * @return the ISymbolInfo interface
     */
    ISymbolInfo lookupSymbol(BigInteger address, int page, boolean exact);

    /**
     * Gets interface for symbol info using passed address and exact flag.
     * 
     * @deprecated use the variant which uses a BigInteger
     * @param address - address to search
     * @param pageNumber - page number to search
     * @param exact - if the address must be an exact match to be found
     * @param out_page - user specified parameter to find the page of the symbol
     * @return the ISymbolInfo interface
     */
    @Deprecated
    ISymbolInfo lookupSymbol(int address, int pageNumber, boolean exact, int[] out_page);

    /**
     * Gets interface for symbol info using passed address and exact flag.
     * 
     * @param address - address to search
     * @param page - page number to search
     * @param exact - if the address must be an exact match to be found
     * @param addressOut - output parameter for the symbol
     * @return the ISymbolInfo interface
     */
    ISymbolInfo lookupSymbol(BigInteger address, int page, boolean exact, BigInteger[] addressOut);

    /**
     * Gets interface for symbol list info for the passed address range.
     * 
     * @deprecated use the variant which uses BigInteger
     * @param startAddress
     * @param endAddress
     * @return ISymbolInfoList interface
     */
    @Deprecated
    ISymbolInfoList lookupSymbols(int startAddress, int endAddress, int page);

    /**
     * Gets interface for symbol list info for the passed address range.
     * 
     * @param startAddress
     * @param endAddress
     * @return ISymbolInfoList interface
     */
    ISymbolInfoList lookupSymbols(BigInteger startAddress, BigInteger endAddress, int page);

    /**
     * Request to add passed symbol name.
     * 
     * @param fileName - the fullpath for the name. If fullpath is omitted, the perspective/debugger should look at current loaded files or ask the user
     *            for it.
     */
    void addSymbolFile(String fileName);

    /**
     * Adds a symbol.
     * 
     * @deprecated use the variant with BigInteger
     * @param fileName program to load
     * @param codeStart contains the address offset for the code sections
     * @param dataStart contains the address offset for the data sections
     */
    @Deprecated
    void symbolAdd(String fileName, long codeStart, long dataStart);

    /**
     * Adds a symbol.
     * 
     * @param fileName program to load
     * @param codeStart contains the address offset for the code sections
     * @param dataStart contains the address offset for the data sections
     */
    void symbolAdd(String fileName, BigInteger codeStart, BigInteger dataStart);

    /**
     * Attempts to load raw data into memory at the specified location.
     * 
     * @deprecated use variant with BigInteger
     * @param fileName [IN] Name of the symbol file.
     * @param sectionName [IN] Name of the section.
     * @param codeStart [IN] Address offset for the code sections.
     * @param dataStart [IN] Address offset for the data sections.
     */
    @Deprecated
    void showSection(String fileName, String sectionName, int codeStart, int dataStart);

    /**
     * Attempts to load raw data into memory at the specified location.
     * 
     * @param fileName [IN] Name of the symbol file.
     * @param sectionName [IN] Name of the section.
     * @param codeStart [IN] Address offset for the code sections.
     * @param dataStart [IN] Address offset for the data sections.
     */
    void showSection(String fileName, String sectionName, BigInteger codeStart, BigInteger dataStart);

    /**
     * Hides the section contents from the memory.
     * 
     * @param fileName
     * @param sectionName
     */
    void hideSection(String fileName, String sectionName);

    /**
     * Gets the number of sections.
     * 
     * @return sections count
     */
    int getNumSections();

    /**
     * Gets section info using index.
     * 
     * @param index
     * @return ISectionInfo interface
     */
    ISectionInfo getSectionInfo(int index);

    /**
     * Gets number of load sections.
     * 
     * @return sections count
     */
    int getNumLoadSections();

    /**
     * Gets section info using index.
     * 
     * @param index
     * @return ISectionInfo interface
     */
    ISectionInfo getLoadSectionInfo(int index);

    /**
     * Gets all global symbols merged.
     * 
     * @return Global symbols count
     */
    int getNumGlobals();

    /**
     * Gets the Global symbol info interface using the resolution order.
     * 
     * @param index
     * @return ISymbolInfo interface
     */
    ISymbolInfo getGlobalInfo(int index);

    /**
     * Gets the Global symbol that matches the name passed in.
     * 
     * @param name
     * @return ISymbolInfo interface
     */
    ISymbolInfo lookupGlobalName(String name);

    /**
     * Gets all globals symbols matching the name unordered.
     * 
     * @param name
     * @return collection of ISymbolInfo interfaces
     */
    Collection<ISymbolInfo> lookupGlobals(String name);
    
    /**
     * Gets count total of types.
     * 
     * @return total types
     */
    int getNumTypes();

    /**
     * Returns the type.
     * 
     * @param index
     * @return IType interface
     */
    IType getType(int index);

    /**
     * Gets count total of typedefs.
     * 
     * @return total typedefs
     */
    int getNumTypeDefs();

    /**
     * Returns the type.
     * 
     * @param index
     * @return IType interface
     */
    IType getTypeDef(int index);

    /**
     * This looks up build attribute vendor information by vendor name within the given schema.
     */
    IBuildAttributeVendor lookupBuildAttributeVendor(String vendorName, BuildAttributeSchema schema);

    /**
     * @param regexString - string to search
     * @param matchCase - (false: ignore, true:match)
     * @param useWholeWord - (false: ignore, true:match whole word only)
     * @param useRegex - (false: ignore, true:use regular expression)
     * @param searchFilter - 
     *  Optional set of search filter can be passed to limit the search space.
     *  If no filters are passed the entire symbol information domain will 
     *  be searched.
     * @return List<ISymbolSearchResult> - Array of same as search results. If no match found , array size = 0 
     */
    List<ISymbolSearchResult> search(String regexString, boolean matchCase, boolean useWholeWord, boolean useRegex, Collection<ISymbolSearchResult.Type> searchFilter);



}
