/*
 * Adapts a native dsISymbolPackage to ISymbolPackage. Each query is forwarded to wrappedObject,
 * and any native object it returns is wrapped in a new adapter such as FunctionInfo, SymbolInfo,
 * FileInfo, SectionInfo, Type or LValue. Deprecated int and long overloads convert their arguments
 * to BigInteger and call the BigInteger form; int addresses go through toAddress, which reads
 * negative ints as unsigned 32-bit values. search turns the requested result kinds into native
 * type codes through the static typeMap before calling the native search. Apart from that static
 * map, the only state is the wrapped object.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.BuildAttributeSchema;
import com.ti.debug.engine.IBuildAttributeVendor;
import com.ti.debug.engine.IFileInfo;
import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.ISectionInfo;
import com.ti.debug.engine.ISymbolInfo;
import com.ti.debug.engine.ISymbolInfoList;
import com.ti.debug.engine.ISymbolPackage;
import com.ti.debug.engine.ISymbolSearchResult;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISymbolInfo;
import com.ti.xpcom.interfaces.dsISymbolPackage;
import com.ti.xpcom.interfaces.dsISymbolSearchResults;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Package-private. Instances are built by SymbolManager and by getSymbolFileSymbolPackage, each
 * wrapping one native package through the superclass.
 */
class SymbolPackage extends AComparableDisposable<dsISymbolPackage> implements ISymbolPackage {

    SymbolPackage(dsISymbolPackage symbolPackage) {
        super(symbolPackage);
    }

    @Override
    public void addSymbolFile(String name) {
        wrappedObject.addSymbolFile(name);
    }

    @Override
    public IFunctionInfo getFunctionInfo(int funcNum) {
        // The index is passed to the native package unchanged, and a new FunctionInfo wraps the
        // result on every call.
        return new FunctionInfo(wrappedObject.getFunctionInfo(funcNum));
    }

    @Override
    public ISymbolInfo getGlobalInfo(int globalIndex) {
        return new SymbolInfo(wrappedObject.getGlobalInfo(globalIndex));
    }

    @Override
    public int getNumFiles() {
        return wrappedObject.getNumFiles();
    }

    @Override
    public IFileInfo getFileInfo(int nFileNum) {
        return new FileInfo(wrappedObject.getFileInfo(nFileNum));
    }

    @Override
    public int getNumFunctions() {
        return wrappedObject.getNumFunctions();
    }

    @Override
    public int getNumSections() {
        return wrappedObject.getNumSections();
    }

    @Override
    public int getNumLoadSections() {
        return wrappedObject.getNumLoadSections();
    }

    @Override
    public int getNumSymbolFiles() {
        return wrappedObject.getNumSymbolFiles();
    }

    @Override
    public int getNumTypeDefs() {
        // Counts the list read by getTypeDef through the native getNumTypedefs; getNumTypes and
        // getType use the separate type information list instead.
        return wrappedObject.getNumTypedefs();
    }

    @Override
    public ISectionInfo getSectionInfo(int nSection) {
        return new SectionInfo(wrappedObject.getSectionInfo(nSection));
    }

    @Override
    public ISectionInfo getLoadSectionInfo(int nSection) {
        // Reads the native load-section list but wraps each entry in the same SectionInfo type as
        // getSectionInfo.
        return new SectionInfo(wrappedObject.getLoadSectionInfo(nSection));
    }

    @Override
    public String getSymbolFileName(int file) {
        return wrappedObject.getSymbolFileName(file);
    }

    @Override
    public IType getTypeDef(int num) {
        return new Type(wrappedObject.getTypedef(num));
    }

    @Override
    public IFileInfo lookupFileName(String name) {
        return new FileInfo(wrappedObject.lookupFileName(name));
    }



    @Override
    public IFileInfo lookupFileAddress(BigInteger address) {
        return new FileInfo(wrappedObject.lookupFileAddress(address));
    }

    /**
     * Converts a java int into a BigInteger so it can be passed to the dsI* code.
     * @param address The java int that we need to convert
     */
    private BigInteger toAddress(int address) {
        // Need to be able to handle out of range values
        if (0 > address) {
            // Java has no support for unsigned ints or longs, so we have to do:
            long unsignedInt = address & 0xFFFFFFFFL;

            // Masking with 0xFFFFFFFFL keeps the low 32 bits as a positive long; for example, -1
            // becomes 4294967295 and Integer.MIN_VALUE becomes 2147483648.
            return BigInteger.valueOf(unsignedInt);
        } else {
            // In the simple case, can just pass it through
            return BigInteger.valueOf(address);
        }
    }

    /** @deprecated Use {@link #lookupFunctionAddress(BigInteger)} */
    @Override
    @Deprecated
    public IFunctionInfo lookupFunctionAddress(int address) {
        // The int is read as an unsigned 32-bit address, so addresses at or above 0x80000000 keep
        // their meaning despite the signed parameter.
        return lookupFunctionAddress(toAddress(address));
    }

    @Override
    public IFunctionInfo lookupFunctionAddress(BigInteger address) {
        return new FunctionInfo(wrappedObject.lookupFunctionAddress(address));
    }

    @Override
    public IFunctionInfo lookupFunctionName(String name) {
        return new FunctionInfo(wrappedObject.lookupFunctionName(name));
    }

    @Override
    public List<IFunctionInfo> lookupFunctionsByName(String name) {
        // Returns every function matching the name as a FunctionInfoList, whereas
        // lookupFunctionName returns a single FunctionInfo.
        return new FunctionInfoList(wrappedObject.lookupFunctionsByName(name));
    }

    @Override
    public IFunctionInfo lookupFunctionByLine(String fileName, int line) {
        return new FunctionInfo(wrappedObject.lookupFunctionByLine(fileName, line));
    }

    @Override
    public ISymbolInfo lookupGlobalName(String name) {
        return new SymbolInfo(wrappedObject.lookupGlobalName(name));
    }

    @Override
    public Collection<ISymbolInfo> lookupGlobals(String name) {

        // Count out-parameter for the native array call; its value is not read, since the loop
        // walks the returned array directly.
        long[] count = {0};
        dsISymbolInfo[] xpcomResults = wrappedObject.lookupGlobals(name, count);

        // Results keep the order of the native array, and an empty native array gives an empty
        // collection.
        Vector<ISymbolInfo> results = new Vector<ISymbolInfo>();
        for (dsISymbolInfo iter : xpcomResults) {
            results.add(new SymbolInfo(iter));
        }
        return results;
    }

    @Override
    public ILValue lookupLValue(String symbolName) {
        return new LValue(wrappedObject.lookupLValue(symbolName));
    }

    @Override
    public ISymbolInfo lookupLabelName(String name) {
        return new SymbolInfo(wrappedObject.lookupLabelName(name));
    }

    /** @deprecated Use {@link #lookupSymbol(BigInteger, int, boolean, BigInteger[])} */
    @Override
    @Deprecated
    public ISymbolInfo lookupSymbol(int nAddress, int page, boolean exactMatch, int[] offset) {

        BigInteger[] bigOffset = new BigInteger[1];  // Receives the offset from the BigInteger variant.
        // The BigInteger overload passes bigOffset to the native lookup as its out-array for the
        // offset.
        ISymbolInfo ret = lookupSymbol(toAddress(nAddress), page, exactMatch, bigOffset);

        // The dsI* code uses BigInteger, but this route returns the offset as int
       offset[0] =  (int) bigOffset[0].longValue();

       return ret;
    }

    @Override
    public ISymbolInfo lookupSymbol(BigInteger nAddress, int page, boolean exactMatch,
            BigInteger[] offset) {
        // The caller's offset array goes straight to the native call, so the offset arrives in
        // offset[0] with no copying here.
        return new SymbolInfo(wrappedObject.lookupSymbol(nAddress, page, exactMatch, offset));
    }

    /** @deprecated Use {@link #lookupSymbols(BigInteger, BigInteger, int)} */
    @Override
    @Deprecated
    public ISymbolInfoList lookupSymbols(int nStartAddress, int nEndAddress, int page) {
        // Both bounds go through toAddress, so an end bound of 0xFFFFFFFF, passed as the int -1,
        // reaches the native call as 4294967295.
        return lookupSymbols(toAddress(nStartAddress), toAddress(nEndAddress), page);
    }


    @Override
    public ISymbolInfoList lookupSymbols(BigInteger nStartAddress, BigInteger nEndAddress, int page) {
        return new SymbolInfoList(wrappedObject.lookupSymbols(nStartAddress, nEndAddress, page));
    }

    /** @deprecated Use {@link #showSection(String, String, BigInteger, BigInteger)} */
    @Override
    @Deprecated
    public void showSection(String strSymbolFile, String strSection, int nCodeStart, int nDataStart) {
        // Both start values are read as unsigned 32-bit addresses before forwarding.
        showSection(strSymbolFile, strSection, toAddress(nCodeStart), toAddress(nDataStart));
    }

    @Override
    public void showSection(String strSymbolFile, String strSection, BigInteger nCodeStart,
            BigInteger nDataStart) {
        wrappedObject.showSection(strSymbolFile, strSection, nCodeStart, nDataStart);
    }

    @Override
    public void hideSection(String strSymbolFile, String strSection) {
        wrappedObject.hideSection(strSymbolFile, strSection);
    }

    /** @deprecated Use {@link #symbolAdd(String, BigInteger, BigInteger)} */
    @Override
    @Deprecated
    public void symbolAdd(String symbolName, long codeStart, long dataStart) {
        // BigInteger.valueOf does not apply the unsigned conversion here, so unlike the int
        // overloads, a negative long stays negative.
        symbolAdd(symbolName, BigInteger.valueOf(codeStart), BigInteger.valueOf(dataStart));
    }

    @Override
    public void symbolAdd(String symbolName, BigInteger codeStart, BigInteger dataStart) {
        wrappedObject.symbolAdd(symbolName, codeStart, dataStart);
    }

    @Override
    public void symbolRemove(String symbolFile) {
        wrappedObject.symbolRemove(symbolFile);
    }

    @Override
    public int getNumGlobals() {
        return wrappedObject.getNumGlobals();
    }

    /** {@inheritDoc} */
    @Override
    public ISymbolPackage getSymbolFileSymbolPackage(int nSymbolFile) {
        // The native call may give null; that case is checked below instead of wrapping it.
        dsISymbolPackage realSymPackage = wrappedObject.getSymbolFileSymbolPackage(nSymbolFile);

        ISymbolPackage symPackage = null;
        // A null native package gives a null result rather than a wrapper, so callers must check
        // what they get back.
        if (null != realSymPackage) {
            symPackage = new SymbolPackage(realSymPackage);
        }

        return symPackage;
    }

    /** @deprecated Use {@link #lookupSymbol(BigInteger, int, boolean)} */
    @Override
    @Deprecated
    public ISymbolInfo lookupSymbol(int nAddress, int page, boolean exactMatch) {
        // The offset is returned through the array; it is not needed here.
        int[] param =  {0};
        // Goes through the int-offset overload, so the address is also converted by toAddress; the
        // filled offset is then dropped.
        return this.lookupSymbol(nAddress, page, exactMatch, param);
    }

    @Override
    public ISymbolInfo lookupSymbol(BigInteger nAddress, int page, boolean exactMatch) {
        // The offset is returned through the array; it is not needed here.

        BigInteger[] param = new BigInteger[1];
        // The lookup fills the array slot with the offset, which is then discarded.
        return this.lookupSymbol(nAddress, page, exactMatch, param);
    }

    @Override
    public int getNumTypes() {
        return wrappedObject.getNumTypes();
    }

    @Override
    public IType getType(int num) {
                // Backed by the native type information list, not the typedef list that getTypeDef
                // reads.
                return new Type(wrappedObject.getTypeInformation(num));
    }

    @Override
    public ISymbolInfo getLabelInfo(int labelNumber){
        return new SymbolInfo(wrappedObject.getLabelInfo(labelNumber));
    }

    @Override
    public int getNumLabels() {
        return wrappedObject.getNumLabels();
    }

    @Override
    public IBuildAttributeVendor lookupBuildAttributeVendor(String strVendorName,
            BuildAttributeSchema schema) {
        // The schema reaches native code as a size-and-data pair taken from BuildAttributeSchema.
        return new BuildAttributeVendor(
                wrappedObject.lookupBuildAttributeVendor(strVendorName, schema.getSchemaSize(),
                        schema.getSchemaData()));
    }

    /**
     * Maps each search result kind to its native dsISymbolSearchResults type code; it is built
     * once in the static initializer and is read-only afterwards.
     */
    private static final Map<ISymbolSearchResult.Type, Long> typeMap;

    static {
        // Filled into an EnumMap first, then wrapped with unmodifiableMap so no later code can
        // change the mapping.
        Map<ISymbolSearchResult.Type, Long> typeMapInitializer = new EnumMap<ISymbolSearchResult.Type, Long>(
                ISymbolSearchResult.Type.class);
        typeMapInitializer.put(ISymbolSearchResult.Type.FUNCTION, dsISymbolSearchResults.FUNCTION_TYPE);
        typeMapInitializer.put(ISymbolSearchResult.Type.GLOBAL, dsISymbolSearchResults.GLOBAL_TYPE);
        typeMapInitializer.put(ISymbolSearchResult.Type.LABEL, dsISymbolSearchResults.LABEL_TYPE);
        typeMapInitializer.put(ISymbolSearchResult.Type.FILE, dsISymbolSearchResults.FILE_TYPE);
        typeMapInitializer.put(ISymbolSearchResult.Type.TYPE, dsISymbolSearchResults.TYPE_TYPE);
        typeMapInitializer.put(ISymbolSearchResult.Type.TYPEDEF, dsISymbolSearchResults.TYPEDEF_TYPE);
        typeMap = Collections.unmodifiableMap(typeMapInitializer);
    }

    @Override
    public List<ISymbolSearchResult> search(String regex, boolean eclipseStyleRegex,
            boolean hideDollarSigns, boolean hideDoubleUnderscores,
            Collection<ISymbolSearchResult.Type> typesToSearch) {

        // Holds one native code per requested kind, in the collection's iteration order; a kind
        // listed twice in typesToSearch appears twice in the array.
        long[] xpcomTypesToSearch = new long[typesToSearch.size()];
        Iterator<ISymbolSearchResult.Type> iter = typesToSearch.iterator();

        for (int i = 0; i < typesToSearch.size(); i++) {
            // Each kind must be one of the six keys put into typeMap, because the Long that get
            // returns is unboxed into the long array.
            xpcomTypesToSearch[i] = typeMap.get(iter.next());
        }

        // The count passed is the array length, so an empty collection sends zero type codes to
        // the native search.
        return new SymbolSearchResults(wrappedObject.search(regex, eclipseStyleRegex,
                hideDollarSigns, hideDoubleUnderscores, xpcomTypesToSearch.length,
                xpcomTypesToSearch));
    }
}
