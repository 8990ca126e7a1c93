package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IStringEventListener;

import java.math.BigInteger;
import java.util.List;

/**
 * Symbol manager interface. The abstraction for all symbol operations. It can get user contexts for current state.
 */
public interface ISymbolManager extends IServerObject
{
    /**
     * @return Generic symbol tables
     */
    ISymbolPackage getSymbolPackage();

    /**
     * @return an offline symbol package for working without a target
     */
    ISymbolPackage createOfflineSymbolPackage();

    /**
     * Request the perspective open the symbol passed as a parameter. If there are issues, you will receive a string back.
     * 
     * @param fileName file to open
     * @return cancelable
     */
    ICancelable requestFileLoad(String fileName, IStringEventListener listener);

    /**
     * Request the perspective open or reload the last file.
     * 
     * @return cancelable
     */
    ICancelable requestFileReload(IStringEventListener listener);

    /**
     * Request the perspective open the program passed as a parameter. If there are issues, you will receive a string back.
     * 
     * @param fileName program to load
     * @return cancelable
     */
    ICancelable requestProgramLoad(String fileName, IStringEventListener listener);

    /**
     * Request the perspective open the program data passed as a parameter. If there are issues, you will receive a string back.
     * 
     * @param fileName - the filename of the data you with to load
     * @param listener - will get called with success or failure of the command if failure the string will be whatever message you want to show
     * @return identifier which tells the client/engine/both how to identify this transaction
     */
    ICancelable requestProgramDataLoad(String fileName, IStringEventListener listener);

    /**
     * Request a verify of a loaded program. If there are issues, you will receive a string back.
     * 
     * @param fileName program to load
     * @return cancelable
     */
    ICancelable requestProgramVerify(String fileName, IStringEventListener listener);

    
    /**
     * Request the perspective open the program passed as a parameter. If there are issues, you will receive a string back.
     * 
     * @param fileName program to load, address contains address to load program to
     * @deprecated due to  address handling, use the version which takes a BigInteger
     * @return cancelable
     */
    @Deprecated
    ICancelable requestBinFileProgramLoad(String fileName, long address, IStringEventListener listener);

    /**
     * Request the perspective open the program passed as a parameter. If there are issues, you will receive a string back.
     * 
     * @param fileName program to load, address contains address to load program to
     * @return cancelable
     */
    ICancelable requestBinFileProgramLoad(String fileName, BigInteger address, IStringEventListener listener);

    /**
     *  Request a verify of a loaded program. If there are issues, you will receive a string back.
     * 
     * @param fileName program to load, address contains address to load program to
     * @deprecated due to  address handling, use the version which takes a BigInteger
     * @return cancelable
     */
    @Deprecated
    ICancelable requestBinFileProgramVerify(String fileName, long address, IStringEventListener listener);

    /**
     *  Request a verify of a loaded program. If there are issues, you will receive a string back.
     * 
     * @param fileName program to load, address contains address to load program to
     * @return cancelable
     */
    ICancelable requestBinFileProgramVerify(String fileName, BigInteger address, IStringEventListener listener);

    /**
     *  Request a symbol load of the file fileName.
     * 
     * @param fileName program to load
     * @return cancelable
     */
    ICancelable requestSymbolLoad(String fileName, IStringEventListener listener);

    /**
     *  Request a symbol load of the file fileName in the userContext text(the context is in the source window, if null then in debugging DSP).
     * 
     * @param fileName program to load
     * @param userContext context for symbol load.
     * @return cancelable
     */
    ICancelable requestSymbolLoad(String fileName, String userContext, IStringEventListener listener);

    /**
     *  Request a symbol load of the file fileName offset by the value specified.
     * 
     * @deprecated due to address handling, use version which takes a BigInteger
     * @param fileName program to load, codeStart contains the address offset for the code sections
     * @param dataStart contains the address offset for the data sections
     * @return cancelable
     */
    @Deprecated
    ICancelable requestSymbolLoadWithOffset(String fileName, long codeStart, long dataStart, IStringEventListener listener);

    /**
     * This is the unsigned counterpart of the deprecated long overload above, for addresses and
     * offsets that do not fit in a signed long. Its behaviour matches the other
     * requestSymbolLoadWithOffset overloads.
     */
    ICancelable requestSymbolLoadWithOffset(String fileName, BigInteger codeStart, BigInteger dataStart, IStringEventListener listener);

    /**
     *  Request a symbol load of the file fileName offset by the value specified and relative to the userContext text(the context is in the source window, if null then in debugging DSP).
     * 
     * @deprecated due to address handling, use version which takes a BigInteger
     * @param fileName program to load, codeStart contains the address offset for the code sections, (the context is in the source window, if null then in debugging DSP)
     * @param dataStart contains the address offset for the data sections
     * @param userContext context for symbol load.
     * @return cancelable
     */
    @Deprecated
    ICancelable requestSymbolLoadWithOffset(String fileName, long codeStart, long dataStart, String userContext, IStringEventListener listener);


    /**
     *  Request a symbol load of the file fileName offset by the value specified and relative to the userContext text(the context is in the source window, if null then in debugging DSP).
     * 
     * @param fileName program to load, codeStart contains the address offset for the code sections, (the context is in the source window, if null then in debugging DSP)
     * @param dataStart contains the address offset for the data sections
     * @param userContext context for symbol load.
     * @return cancelable
     */
    ICancelable requestSymbolLoadWithOffset(String fileName, BigInteger codeStart, BigInteger dataStart, String userContext, IStringEventListener listener);

    /**
     *  Request a symbol load of the file fileName offset by the value specified and relative.
     * 
     * @param fileName program to load, codeOffset contains the address offset for the code sections
     * @param dataOffset contains the address offset for the data sections
     * @deprecated due to  address handling, use the version which takes a BigInteger
     * @return cancelable
     */
    @Deprecated
    ICancelable requestSymbolLoadWithRelativeOffset(String fileName, long codeOffset, long dataOffset, IStringEventListener listener);

    /**
     *  Request a symbol load of the file fileName offset by the value specified and relative.
     * 
     * @param fileName program to load, codeOffset contains the address offset for the code sections
     * @param dataOffset contains the address offset for the data sections
     * @return cancelable
     */
    ICancelable requestSymbolLoadWithRelativeOffset(String fileName, BigInteger codeOffset, BigInteger dataOffset, IStringEventListener listener);

    /**
     * Request a symbol load of the file fileName offset by the value specified and relative to the userContext text(the context is in the source window, if NULL then in debugging DSP).
     * 
     * @param fileName program to load, codeOffset contains the address offset for the code sections. the context is in the source window, if NULL then in debugging DSP.
     * @param dataOffset contains the address offset for the data sections
     * @param userContext context for symbol load.
     * @deprecated due to address handling, use version which takes a BigInteger
     * @return cancelable
     */
    @Deprecated
    ICancelable requestSymbolLoadWithRelativeOffset(String fileName, long codeOffset, long dataOffset, String userContext, IStringEventListener listener);

    /**
     * Request a symbol load of the file fileName offset by the value specified and relative to the userContext text(the context is in the source window, if NULL then in debugging DSP).
     * 
     * @param fileName program to load, codeOffset contains the address offset for the code sections. the context is in the source window, if NULL then in debugging DSP.
     * @param dataOffset contains the address offset for the data sections
     * @param userContext context for symbol load.
     * @return cancelable
     */
    ICancelable requestSymbolLoadWithRelativeOffset(String fileName, BigInteger codeOffset, BigInteger dataOffset, String userContext, IStringEventListener listener);


    /**
     * Request a symbol add of the file fileName.
     * 
     * @param fileName program to add
     * @return cancelable
     */
    ICancelable requestSymbolAdd(String fileName, IStringEventListener listener);

    /**
     *  Request a symbol add of the file fileName in the userContext text(the context is in the source window, if null then in debugging DSP)
     * 
     * @param fileName program to add
     * @param userContext context for symbol add(the context is in the source window, if null then in debugging DSP)
     * @return cancelable
     */
    ICancelable requestSymbolAdd(String fileName, String userContext, IStringEventListener listener);

    /**
     * Request a symbol add of the file fileName offset by the value specified.
     * 
     * @param fileName program to add, codeStart contains the address offset for the code sections
     * @param dataStart contains the address offset for the data sections
     * @deprecated due to  address handling, use the version which takes a BigInteger
     * @return cancelable
     */
    @Deprecated
    ICancelable requestSymbolAddWithOffset(String fileName, long codeStart, long dataStart, IStringEventListener listener);

    /**
     * Request a symbol add of the file fileName offset by the value specified.
     * 
     * @param fileName program to add, codeStart contains the address offset for the code sections
     * @param dataStart contains the address offset for the data sections
     * @return cancelable
     */
    ICancelable requestSymbolAddWithOffset(String fileName, BigInteger codeStart, BigInteger dataStart, IStringEventListener listener);

    /**
     * Request a symbol add of the file fileName offset by the value specified and relative to the userContext text(the context is in the source window, if null then in debugging DSP).
     * 
     * @param fileName program to add, codeStart contains the address offset for the code sections,(the context is in the source window, if null then in debugging DSP).
     * @param dataStart contains the address offset for the data sections
     * @param userContext context for symbol load.
     * @deprecated due to  address handling, use the version which takes a BigInteger
     * @return cancelable
     */
    @Deprecated
    ICancelable requestSymbolAddWithOffset(String fileName, long codeStart, long dataStart, String userContext, IStringEventListener listener);

    /**
     * Request a symbol add of the file fileName offset by the value specified and relative to the userContext text(the context is in the source window, if null then in debugging DSP).
     * 
     * @param fileName program to add, codeStart contains the address offset for the code sections,(the context is in the source window, if null then in debugging DSP).
     * @param dataStart contains the address offset for the data sections
     * @param userContext context for symbol load.
     * @return cancelable
     */
    ICancelable requestSymbolAddWithOffset(String fileName, BigInteger codeStart, BigInteger dataStart, String userContext, IStringEventListener listener);

    /**
     * Request a symbol add of the file fileName offset by the value specified and relative.
     * 
     * @param fileName program to add, codeOffset contains the address offset for the code sections
     * @param dataOffset contains the address offset for the data sections
     * @deprecated due to  address handling, use the version which takes a BigInteger
     * @return cancelable
     */
    @Deprecated
    ICancelable requestSymbolAddWithRelativeOffset(String fileName, long codeOffset, long dataOffset, IStringEventListener listener);

    /**
     * Request a symbol add of the file fileName offset by the value specified and relative.
     * 
     * @param fileName program to add, codeOffset contains the address offset for the code sections
     * @param dataOffset contains the address offset for the data sections
     * @return cancelable
     */
    ICancelable requestSymbolAddWithRelativeOffset(String fileName, BigInteger codeOffset, BigInteger dataOffset, IStringEventListener listener);

    /**
     * Request a symbol add of the file fileName offset by the value specified and relative to the userContext text(the context is in the source window, if NULL then in debugging DSP).
     * 
     * @param fileName program to add, codeOffset contains the address offset for the code sections, ;(the context is in the source window, if NULL then in debugging DSP)
     * @param dataOffset contains the address offset for the data sections
     * @param userContext context for symbol load.
     * @deprecated due to  address handling, use the version which takes a BigInteger
     * @return cancelable
     */
    @Deprecated
    ICancelable requestSymbolAddWithRelativeOffset(String fileName, long codeOffset, long dataOffset, String userContext, IStringEventListener listener);

    /**
     * Request a symbol add of the file fileName offset by the value specified and relative to the userContext text(the context is in the source window, if NULL then in debugging DSP).
     * 
     * @param fileName program to add, codeOffset contains the address offset for the code sections, ;(the context is in the source window, if NULL then in debugging DSP)
     * @param dataOffset contains the address offset for the data sections
     * @param userContext context for symbol load.
     * @return cancelable
     */
    ICancelable requestSymbolAddWithRelativeOffset(String fileName, BigInteger codeOffset, BigInteger dataOffset, String userContext, IStringEventListener listener);

    /**
     *  Request a symbol removal of the file fileName.
     * 
     * @param fileName program to remove
     * @return cancelable
     */
    ICancelable requestSymbolRemove(String fileName, IStringEventListener listener);

    /**
     * Request a symbol unload of all the symbols currently connected to the debugger.
     * 
     * @return cancelable
     */
    ICancelable requestSymbolUnload(IStringEventListener listener);

    /**
     * @return true if a program is loaded.
     */
    boolean isProgramLoaded();

    /**
     * Reports whether targets supports program and/or symbol load.
     * 
     * @return true if target reports symbol and/or program capability
     */
    boolean capableProgramOrSymbolLoad();

    /**
     * This sets the arguments passed to main for semihosting. Like the other request methods, it
     * reports the outcome through the listener and returns a cancelable.
     */
    ICancelable requestSetSemihostingMainArgs(String mainArgs, IStringEventListener listener);

    /**
     * @return list of validcontexts.(contexts is in the source window).
     */
    List<String> getUserContexts();

    /**
     * Decides whether the client can load the file or not
     * 
     * @return true if the file can be loaded, otherwise false
     */
    boolean isProgramLoadAllowed();

    /**
     * Decides whether the client can verify the file or not
     * 
     * @return true if the file can be verified
     */
    boolean isProgramVerifyAllowed();
}
