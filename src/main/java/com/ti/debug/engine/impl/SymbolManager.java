/*
 * Turns symbol and program loading requests into GEL builtin call strings, then hands each string
 * and the caller's listener to ExpressionEvaluator.evaluateGELBuiltinAsAPI and returns the
 * ICancelable it gives back. Synchronous queries go to the wrapped dsISymbolManager for symbol
 * packages, or to the dsIProgramLoader for load capability, loaded state and user contexts. Two
 * loader capabilities are cached in volatile fields after the first query. Overloads that take
 * long values or leave out the context widen to BigInteger, pass an empty context and forward to
 * the full variant, so each GEL call text is built in one place. Whether a load or verify is
 * allowed also depends on the DspUser, through its target connection status or its memory-read
 * access.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ISymbolPackage;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProgramLoader;
import com.ti.xpcom.interfaces.dsISymbolManager;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

/**
 * The concrete implementation of ISymbolManager.
 */
public class SymbolManager extends AComparableDisposable<dsISymbolManager> implements
        ISymbolManager {
    /**
     * Source of load capability, loaded state and user contexts; it is queried on every call
     * except for the two capabilities cached below.
     */
    private final dsIProgramLoader programLoader;
    /**
     * Every request method builds a GEL call string and runs it through this evaluator.
     */
    private final ExpressionEvaluator expressionEvaluator;
    /**
     * Used only by the two allowed-checks: once for the parent task's target connection status and
     * once for memory-read permission.
     */
    private final DspUser dspUser;

    /**
     * Package-private constructor; the superclass stores the dsISymbolManager as wrappedObject,
     * which the package getters below use.
     */
    SymbolManager(dsISymbolManager symbolManager, dsIProgramLoader programLoader,
            ExpressionEvaluator expressionEvaluator, DspUser dspUser) {
        super(symbolManager);

        this.programLoader = programLoader;
        this.expressionEvaluator = expressionEvaluator;
        this.dspUser = dspUser;
    }

    @Override
    public ISymbolPackage createOfflineSymbolPackage() {
        // A new SymbolPackage wrapper is built on every call around the object the native manager
        // returns.
        return new SymbolPackage(wrappedObject.createOfflineSymbolPackage());
    }

    @Override
    public ISymbolPackage getSymbolPackage() {
        // As with the offline package, each call gives a new wrapper object, so results from two
        // calls are separate instances.
        return new SymbolPackage(wrappedObject.getSymbolPackage());
    }

    /**
     * Cache the capability of this symbol manager so the program loader doesn't have to be
     * queried every time.
     */
    private volatile Boolean capableProgramOrSymbolLoadCache = null;

    @Override
    public boolean capableProgramOrSymbolLoad() {
        // Null means the loader has not been asked yet; after the first call its answer is reused
        // for the life of this object, so a later change in the loader is not seen here.
        if (null == capableProgramOrSymbolLoadCache) {
            capableProgramOrSymbolLoadCache = programLoader.getCapableLoad();
        }
        // Auto-unboxes the cached Boolean, which the branch above has set by this point.
        return capableProgramOrSymbolLoadCache;
    }

    @Override
    public boolean isProgramLoaded() {
        // Read from the loader on every call; unlike the capabilities, it is not cached.
        return programLoader.getIsProgramLoaded();
    }

    @Override
    public ICancelable requestFileLoad(String filename, IStringEventListener callback) {
        // The filename passes through convertFilenameForEval and is placed inside a quoted GEL
        // string, giving text of the form GEL_Load( "<converted name>" ).
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_Load( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )", callback);
    }

    @Override
    public ICancelable requestFileReload(IStringEventListener callback) {
        // Needs no filename, so the call string is fixed.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_Reload()", callback);
    }

    @Override
    public ICancelable requestProgramLoad(String filename, IStringEventListener callback) {
        // Same shape as requestFileLoad, but it calls GEL_LoadProgramOnly with the filename as its
        // only argument.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_LoadProgramOnly( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )", callback);
    }

    @Override
    public ICancelable requestProgramDataLoad(String filename, IStringEventListener callback) {
        // The only difference from requestProgramLoad is the trailing arguments: two empty strings
        // and a 1, giving GEL_LoadProgramOnly( "<name>", "",  "", 1 ).
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_LoadProgramOnly( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\", \"\",  \"\", 1 )",
                callback);
    }

    @Override
    public ICancelable requestProgramVerify(String filename, IStringEventListener callback) {
        // GEL_VerifyProgram gets the converted filename as its sole argument.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_VerifyProgram( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolAdd(String filename, IStringEventListener callback) {
        // Forwards with an empty context, which the full overload writes as an empty fourth string
        // argument.
        return requestSymbolAdd(filename, "", callback);
    }

    @Override
    public ICancelable requestSymbolAdd(String filename, String context,
            IStringEventListener callback) {
        // The arguments go in this order: filename, two empty strings, then the context. The
        // context is inserted as given inside double quotes, without convertFilenameForEval.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolAdd( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\", \"\", \"\", \""
                + context + "\" )", callback);
    }

    /**
     * @deprecated use
     *             {@link #requestSymbolAddWithOffset(String, BigInteger, BigInteger, IStringEventListener)}
     *             instead.
     */
    @Override
    @Deprecated
    public ICancelable requestSymbolAddWithOffset(String filename, long codeStart, long dataStart,
            IStringEventListener callback) {

        // BigInteger.valueOf keeps the signed long value, so a negative codeStart stays negative
        // in the GEL text; for example, -1 prints as -1.
        return requestSymbolAddWithOffset(filename, BigInteger.valueOf(codeStart),
                BigInteger.valueOf(dataStart), "", callback);
    }

    @Override
    public ICancelable requestSymbolAddWithOffset(String filename, BigInteger codeStart,
            BigInteger dataStart, IStringEventListener callback) {
        // Supplies an empty context to the five-argument form, which builds the GEL text.
        return requestSymbolAddWithOffset(filename, codeStart, dataStart, "", callback);
    }

    /**
     * @deprecated use
     *             {@link #requestSymbolAddWithOffset(String, BigInteger, BigInteger, String, IStringEventListener)}
     *             instead.
     */
    @Override
    @Deprecated
    public ICancelable requestSymbolAddWithOffset(String filename, long codeStart, long dataStart,
            String context, IStringEventListener callback) {
        // Widens both longs to BigInteger and forwards the caller's context unchanged.
        return requestSymbolAddWithOffset(filename, BigInteger.valueOf(codeStart),
                BigInteger.valueOf(dataStart), context, callback);
    }

    @Override
    public ICancelable requestSymbolAddWithOffset(String filename, BigInteger codeStart,
            BigInteger dataStart, String context, IStringEventListener callback) {

        // BigInteger.toString writes both values in decimal. For example, codeStart 4096 and
        // dataStart 0 give GEL_SymbolAddRel( "<name>", 4096, 0, "", "", "<context>" ).
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolAddRel( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\", "
                + codeStart.toString() + ", " + dataStart.toString() + ", \"\", \"\", \"" + context
                + "\" )", callback);
    }

    /**
     * @deprecated use
     *             {@link #requestSymbolAddWithRelativeOffset(String, BigInteger, BigInteger, IStringEventListener)}
     *             instead.
     */
    @Override
    @Deprecated
    public ICancelable requestSymbolAddWithRelativeOffset(String filename, long codeOffset,
            long dataOffset, IStringEventListener callback) {
        // Widens the signed offsets to BigInteger and adds an empty context.
        return requestSymbolAddWithRelativeOffset(filename, BigInteger.valueOf(codeOffset),
                BigInteger.valueOf(dataOffset), "", callback);
    }

    @Override
    public ICancelable requestSymbolAddWithRelativeOffset(String filename, BigInteger codeOffset,
            BigInteger dataOffset, IStringEventListener callback) {
        // Supplies an empty context to the five-argument form.
        return requestSymbolAddWithRelativeOffset(filename, codeOffset, dataOffset, "", callback);
    }

    /**
     * @deprecated use
     *             {@link #requestSymbolAddWithRelativeOffset(String, BigInteger, BigInteger, String, IStringEventListener)}
     *             instead.
     */
    @Override
    @Deprecated
    public ICancelable requestSymbolAddWithRelativeOffset(String filename, long codeOffset,
            long dataOffset, String context, IStringEventListener callback) {
        // Widens both offsets and forwards the caller's context unchanged.
        return requestSymbolAddWithRelativeOffset(filename, BigInteger.valueOf(codeOffset),
                BigInteger.valueOf(dataOffset), context, callback);
    }

    @Override
    public ICancelable requestSymbolAddWithRelativeOffset(String filename, BigInteger codeOffset,
            BigInteger dataOffset, String context, IStringEventListener callback) {
        // Same argument layout as GEL_SymbolAddRel, but it calls GEL_SymbolAddOffset with the two
        // offsets in decimal.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolAddOffset( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\", "
                + codeOffset.toString() + ", " + dataOffset.toString() + ", \"\", \"\", \""
                + context + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolLoad(String filename, IStringEventListener callback) {
        // Forwards with an empty context.
        return requestSymbolLoad(filename, "", callback);
    }

    @Override
    public ICancelable requestSymbolLoad(String filename, String context,
            IStringEventListener callback) {
        // GEL_SymbolLoad uses the same argument layout as GEL_SymbolAdd: filename, two empty
        // strings, context.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolLoad( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\", \"\", \"\", \""
                + context + "\" )", callback);
    }

    /**
     * @deprecated use
     *             {@link #requestSymbolLoadWithOffset(String, BigInteger, BigInteger, IStringEventListener)}
     *             instead.
     */
    @Override
    @Deprecated
    public ICancelable requestSymbolLoadWithOffset(String filename, long codeStart, long dataStart,
            IStringEventListener callback) {

        // Widens the signed longs to BigInteger and adds an empty context.
        return requestSymbolLoadWithOffset(filename, BigInteger.valueOf(codeStart),
                BigInteger.valueOf(dataStart), "", callback);
    }

    @Override
    public ICancelable requestSymbolLoadWithOffset(String filename, BigInteger codeStart,
            BigInteger dataStart, IStringEventListener callback) {
        // Supplies an empty context to the five-argument form.
        return requestSymbolLoadWithOffset(filename, codeStart, dataStart, "", callback);
    }

    /**
     * @deprecated use
     *             {@link #requestSymbolLoadWithOffset(String, BigInteger, BigInteger, String, IStringEventListener)}
     *             instead.
     */
    @Override
    @Deprecated
    public ICancelable requestSymbolLoadWithOffset(String filename, long codeStart, long dataStart,
            String context, IStringEventListener callback) {
        // Widens both starts and forwards the caller's context unchanged.
        return requestSymbolLoadWithOffset(filename, BigInteger.valueOf(codeStart),
                BigInteger.valueOf(dataStart), context, callback);
    }

    @Override
    public ICancelable requestSymbolLoadWithOffset(String filename, BigInteger codeStart,
            BigInteger dataStart, String context, IStringEventListener callback) {

        // Same text as the GEL_SymbolAddRel request apart from the function name
        // GEL_SymbolLoadRel; the start values are written in decimal.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolLoadRel( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\", "
                + codeStart.toString() + ", " + dataStart.toString() + ", \"\", \"\", \"" + context
                + "\" )", callback);
    }

    /**
     * @deprecated use
     *             {@link #requestSymbolLoadWithRelativeOffset(String, BigInteger, BigInteger, IStringEventListener)}
     *             instead.
     */
    @Override
    @Deprecated
    public ICancelable requestSymbolLoadWithRelativeOffset(String filename, long codeOffset,
            long dataOffset, IStringEventListener callback) {
        // Widens the signed offsets and adds an empty context.
        return requestSymbolLoadWithRelativeOffset(filename, BigInteger.valueOf(codeOffset),
                BigInteger.valueOf(dataOffset), "", callback);
    }

    @Override
    public ICancelable requestSymbolLoadWithRelativeOffset(String filename, BigInteger codeOffset,
            BigInteger dataOffset, IStringEventListener callback) {
        // Supplies an empty context to the five-argument form.
        return requestSymbolLoadWithRelativeOffset(filename, codeOffset, dataOffset, "", callback);
    }

    /**
     * @deprecated use
     *             {@link #requestSymbolLoadWithRelativeOffset(String, BigInteger, BigInteger, String, IStringEventListener)}
     *             instead.
     */
    @Override
    @Deprecated
    public ICancelable requestSymbolLoadWithRelativeOffset(String filename, long codeOffset,
            long dataOffset, String context, IStringEventListener callback) {
        // Widens both offsets and forwards the caller's context unchanged.
        return requestSymbolLoadWithRelativeOffset(filename, BigInteger.valueOf(codeOffset),
                BigInteger.valueOf(dataOffset), context, callback);
    }

    @Override
    public ICancelable requestSymbolLoadWithRelativeOffset(String filename, BigInteger codeOffset,
            BigInteger dataOffset, String context, IStringEventListener callback) {
        // Same text as the GEL_SymbolAddOffset request apart from the function name
        // GEL_SymbolLoadOffset.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolLoadOffset( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\", "
                + codeOffset.toString() + ", " + dataOffset.toString() + ", \"\", \"\", \""
                + context + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolRemove(String filename, IStringEventListener callback) {
        // Only the converted filename is passed; no context argument is built for removal.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolRemove( \""
                + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolUnload(IStringEventListener callback) {
        // Takes no arguments, so the call string is fixed.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_UnloadAllSymbols()", callback);
    }

    /**
     * The order of the two replacements matters: if quotes were escaped first, the backslash added
     * before each quote would then be doubled into \\", and the quote would end the GEL string
     * literal.
     */
    @Override
    public ICancelable requestSetSemihostingMainArgs(String args, IStringEventListener callback) {
        // Need to quote any backslashes and double quotes in the string with a backslash \
        args = args.replace("\\", "\\\\").replace("\"", "\\\"");
        // Backslashes and double quotes are escaped. For example, a "b becomes a \"b inside the literal.
        // Backslashes already in args are doubled first, so they stay literal backslashes.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SetSemihostingMainArgs( \"" + args
                + "\" )", callback);
    }

    /**
     * @deprecated use
     *             {@link #requestBinFileProgramLoad(String, BigInteger, IStringEventListener)}
     *             instead.
     */
    @Override
    @Deprecated
    public ICancelable requestBinFileProgramLoad(String filename, long startOffset,
            IStringEventListener callback) {
        // Widens the signed long offset to BigInteger and forwards it.
        return requestBinFileProgramLoad(filename, BigInteger.valueOf(startOffset), callback);
    }

    @Override
    public ICancelable requestBinFileProgramLoad(String filename, BigInteger startOffset,
            IStringEventListener callback) {
        // Unlike the other requests, this trims the filename before conversion, so leading and
        // trailing spaces are dropped. The offset is written in decimal, so 256 gives GEL_LoadBin(
        // "<name>", 256 ).
        String gelCall = String.format("GEL_LoadBin( \"%s\", %s )",
                ExpressionEvaluator.convertFilenameForEval(filename.trim()),
                startOffset.toString());
        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelCall, callback);
    }

    /**
     * @deprecated use
     *             {@link #requestBinFileProgramVerify(String, BigInteger, IStringEventListener)}
     *             instead.
     */
    @Override
    @Deprecated
    public ICancelable requestBinFileProgramVerify(String filename, long startOffset,
            IStringEventListener callback) {
        return requestBinFileProgramVerify(filename, BigInteger.valueOf(startOffset), callback);
    }

    @Override
    public ICancelable requestBinFileProgramVerify(String filename, BigInteger startOffset,
            IStringEventListener callback) {
        // Same formatting as requestBinFileProgramLoad, including the trim, but it calls
        // GEL_VerifyBinProgram.
        String gelCall = String.format("GEL_VerifyBinProgram( \"%s\", %s )",
                ExpressionEvaluator.convertFilenameForEval(filename.trim()),
                startOffset.toString());
        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelCall, callback);
    }

    @Override
    public List<String> getUserContexts() {
        // A one-element array passed as the count out-parameter; its value is not read afterwards.
        long count[] = { 0 };
        // Arrays.asList gives a fixed-size list backed by the returned array, so callers cannot
        // add or remove entries.
        return Arrays.asList(programLoader.getUserContexts(count));
    }

    /**
     * Cache the load-while-disconnected capability so the program loader doesn't have to be
     * queried every time.
     */
    private volatile Boolean capableLoadWhileDisconnectedCache = null;

    /*
     * Loading is allowed when the loader supports it and either loading while disconnected is
     * supported or the target is not disconnected.
     */
    @Override
    public boolean isProgramLoadAllowed() {
        // Uses its own null-means-unknown cache, filled on the first call of this method and then
        // reused.
        if (null == capableLoadWhileDisconnectedCache) {
            capableLoadWhileDisconnectedCache = programLoader.getCapableLoadWhileDisconnected();
        }

        // Short-circuit order: if load capability is false, the result is false; the connection
        // status is fetched only when loading while disconnected is not supported.
        return capableProgramOrSymbolLoad()
                && (capableLoadWhileDisconnectedCache || ITargetConnection.ConnectionStatus.DISCONNECTED != dspUser
                        .getParentTask().getTargetConnection().getConnectionStatus2());
    }

    @Override
    public boolean isProgramVerifyAllowed() {
        // Verify needs load capability plus memory-read access for the user; unlike
        // isProgramLoadAllowed, it does not check connection status.
        return capableProgramOrSymbolLoad()
                && dspUser.allowUserToPerform(IDspUser.AccessType.ACCESS_TYPE_MEMORY_READ);
    }
}
