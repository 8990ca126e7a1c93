/*
 * Wraps an IDspUser reference and implements the same interface by forwarding every call to it, so
 * callers hold this proxy instead of the underlying debug-engine object. The reference goes up the
 * superclass chain at construction and is read back through getDelegate. Each interface method
 * calls getDelegate once, then makes the identically named call with the same arguments in the
 * same order. Return values, including helper objects and event sources, come back from the
 * delegate without being wrapped. No method adds checks, state, locking or exception handling of
 * its own, and identity, hashing and resolve come from PxyServerObject.
 */
package com.ti.ccstudio.debug.engine.proxies;

import com.ti.debug.engine.IDspUser;

/**
 * Implements a proxy/stub for a IDspUser object.
 * 
 * @see com.ti.debug.engine.IDspUser
 * 
 */
public class PxyDspUser extends PxyServerObject implements IDspUser
{

	/**
	 * Protected, so instances are created only from this package or from subclasses. The reference
	 * is passed up unchanged, and the casts in getDelegate rely on it being an IDspUser.
	 */
	protected PxyDspUser(com.ti.debug.engine.IDspUser refDspUser)
	{
		super(refDspUser);
	}

	/**
	 * Narrows the superclass delegate to IDspUser so the forwarding methods can call interface
	 * methods directly; final stops subclasses from redirecting where calls go.
	 */
	@Override
    protected final com.ti.debug.engine.IDspUser getDelegate()
	{
		// The cast depends on the constructor having been given an IDspUser; any other type stored
		// in the superclass would throw ClassCastException here, on the first forwarded call.
		return (com.ti.debug.engine.IDspUser) super.getDelegate();
	}

	/**
	 * The address and condition are forwarded as given, with no null or range check. Validation
	 * and any exception come from the delegate and reach the caller unchanged, and the same holds
	 * for every method below.
	 */
	@Override
    public void addBreakpoint(com.ti.debug.engine.IDspValue addr, java.lang.String condition)
	{
		getDelegate().addBreakpoint(addr, condition);
	}

	@Override
    public void addBreakPointByExpression(java.lang.String bkptExpression, java.lang.String condition)
	{
		getDelegate().addBreakPointByExpression(bkptExpression, condition);
	}

	/**
	 * The file name and line number pass through uninterpreted, so the proxy does no mapping from
	 * source line to address.
	 */
	@Override
    public void addBreakPointByLine(java.lang.String srcFileName, int lineNumber, java.lang.String condition)
	{
		getDelegate().addBreakPointByLine(srcFileName, lineNumber, condition);
	}

	/**
	 * All six arguments are forwarded in declaration order; inout is a plain flag handed on
	 * without being read here.
	 */
	@Override
    public void addProbePointFileIO(java.lang.String strFileIO, com.ti.debug.engine.IDspValue ioAddr, int ioLength, boolean inout,
        com.ti.debug.engine.IDspValue profileAddr, java.lang.String condition)
	{
		getDelegate().addProbePointFileIO(strFileIO, ioAddr, ioLength, inout, profileAddr, condition);
	}

	@Override
    public void addProbePointFileIOByLine(java.lang.String strFileIO, com.ti.debug.engine.IDspValue ioAddr, int ioLength, boolean inout,
        java.lang.String strFileName, int lineNumber, java.lang.String condition)
	{
		getDelegate().addProbePointFileIOByLine(strFileIO, ioAddr, ioLength, inout, strFileName, lineNumber, condition);
	}

	/**
	 * Page numbers stay short through the call, with no widening and no comparison against
	 * numberOfMemoryPages.
	 */
	@Override
    public short addressableDataSizeInBits(short pageNum)
	{
		return getDelegate().addressableDataSizeInBits(pageNum);
	}

	@Override
    public int addrSizeInBits(short pageNumber)
	{
		return getDelegate().addrSizeInBits(pageNumber);
	}

	/**
	 * The step does not consult getAsmStepIntoAllowed or any other *Allowed query first. Callers
	 * that need that check must make it before calling, and the same applies to every step method
	 * below.
	 */
	@Override
    public void asmStepInto()
	{
		getDelegate().asmStepInto();
	}

	@Override
    public void asmStepOver()
	{
		getDelegate().asmStepOver();
	}

	@Override
    public boolean breakPointSet(com.ti.debug.engine.IDspValue bkptAddr)
	{
		return getDelegate().breakPointSet(bkptAddr);
	}

	@Override
    public boolean breakPointSetByLine(java.lang.String srcFileName, int lineNumber)
	{
		return getDelegate().breakPointSetByLine(srcFileName, lineNumber);
	}

	@Override
    public boolean capableLowPowerRun()
	{
		return getDelegate().capableLowPowerRun();
	}

	@Override
    public int connectionStatus()
	{
		return getDelegate().connectionStatus();
	}

	/**
	 * The memory object comes straight from the delegate and is not wrapped in a proxy, so the
	 * caller then talks to it directly rather than through this layer. The same holds for the
	 * other methods that return engine objects, such as getGelFiles and getSymbolManager.
	 */
	@Override
    public com.ti.debug.engine.IDspMemory createDspMemory(com.ti.debug.engine.IDspValue startAddress, int length, short pageNumber)
	{
		return getDelegate().createDspMemory(startAddress, length, pageNumber);
	}

	@Override
    public com.ti.debug.engine.IDspRegister createDspRegister(int startRegisterID)
	{
		return getDelegate().createDspRegister(startRegisterID);
	}

	/**
	 * There are three createDspValue overloads. The compiler picks one from the static argument
	 * types, and each forwards to the delegate overload with the same signature, so an int type
	 * code never reaches the Type-based variants.
	 */
	@Override
    public com.ti.debug.engine.IDspValue createDspValue(int type, int initialValue)
	{
		return getDelegate().createDspValue(type, initialValue);
	}

	@Override
    public com.ti.debug.engine.IDspValue createDspValue(com.ti.debug.engine.IDspValue.Type type, int initialValue)
	{
		return getDelegate().createDspValue(type, initialValue);
	}

	/**
	 * The long overload lets initial values outside the int range reach the delegate. Passing an
	 * int literal such as 5 with a Type selects the int overload above, because it is the more
	 * specific match.
	 */
	@Override
    public com.ti.debug.engine.IDspValue createDspValue(com.ti.debug.engine.IDspValue.Type type, long initialValue)
	{
		return getDelegate().createDspValue(type, initialValue);
	}

	@Override
    public boolean disconnectCapable()
	{
		return getDelegate().disconnectCapable();
	}

	/**
	 * The proxy does not record whether the map is on, so getMapOn also asks the delegate rather
	 * than reflecting the last value passed here.
	 */
	@Override
    public int enableMemoryMap(boolean bMapOn)
	{
		return getDelegate().enableMemoryMap(bMapOn);
	}

	/**
	 * pStartAddress, pEndAddress and the two boolean arrays are passed as the same references.
	 * Anything the delegate writes into them, such as bReadable[0], is therefore visible to the
	 * caller after return.
	 */
	@Override
    public boolean findMemoryMapSection(com.ti.debug.engine.IDspValue ulAddress, short usPage, com.ti.debug.engine.IDspValue pStartAddress,
        com.ti.debug.engine.IDspValue pEndAddress, boolean[] bReadable, boolean[] bWriteable)
	{
		return getDelegate().findMemoryMapSection(ulAddress, usPage, pStartAddress, pEndAddress, bReadable, bWriteable);
	}

	/**
	 * freeRun does not check capableFreeRun first, and lowPowerRun below does not check
	 * capableLowPowerRun; both forward whatever the capability answer would be.
	 */
	@Override
    public void freeRun()
	{
		getDelegate().freeRun();
	}

	@Override
    public boolean getAsmStepIntoAllowed()
	{
		return getDelegate().getAsmStepIntoAllowed();
	}

	@Override
    public boolean getAsmStepOverAllowed()
	{
		return getDelegate().getAsmStepOverAllowed();
	}

	@Override
    public int getDspRegisterID(java.lang.String name)
	{
		return getDelegate().getDspRegisterID(name);
	}

	/**
	 * The caller supplies the value object to be filled. Because the same reference is handed on,
	 * whatever the delegate stores in fp is what the caller sees.
	 */
	@Override
    public void getFP(com.ti.debug.engine.IDspValue fp)
	{
		getDelegate().getFP(fp);
	}

	@Override
    public com.ti.debug.engine.IGelFiles getGelFiles()
	{
		return getDelegate().getGelFiles();
	}

	@Override
    public boolean getGlobalBreakpoints()
	{
		return getDelegate().getGlobalBreakpoints();
	}

	@Override
    public boolean getMapOn()
	{
		return getDelegate().getMapOn();
	}

	@Override
    public boolean getMemoryReadable(short pageNum, com.ti.debug.engine.IDspValue startAddress, com.ti.debug.engine.IDspValue length)
	{
		return getDelegate().getMemoryReadable(pageNum, startAddress, length);
	}

	@Override
    public boolean getMemoryWritable(short pageNum, com.ti.debug.engine.IDspValue startAddress, com.ti.debug.engine.IDspValue length)
	{
		return getDelegate().getMemoryWritable(pageNum, startAddress, length);
	}

	@Override
    public com.ti.debug.engine.IOnChipAnalysis getOnChipAnalysis()
	{
		return getDelegate().getOnChipAnalysis();
	}

	/**
	 * Works like getFP: pc is a holder owned by the caller and passed on by reference.
	 */
	@Override
    public void getPC(com.ti.debug.engine.IDspValue pc)
	{
		getDelegate().getPC(pc);
	}

	@Override
    public com.ti.debug.engine.IPinConnect getPinConnect()
	{
		return getDelegate().getPinConnect();
	}

	@Override
    public com.ti.debug.engine.IPipeLine getPipeLine()
	{
		return getDelegate().getPipeLine();
	}

	@Override
    public com.ti.debug.engine.IPortConnect getPortConnect()
	{
		return getDelegate().getPortConnect();
	}

	@Override
    public boolean getPower()
	{
		return getDelegate().getPower();
	}

	@Override
    public int getProcessorID()
	{
		return getDelegate().getProcessorID();
	}

	@Override
    public boolean getSecure()
	{
		return getDelegate().getSecure();
	}

	@Override
    public boolean getStepIntoAllowed()
	{
		return getDelegate().getStepIntoAllowed();
	}

	@Override
    public boolean getStepOutAllowed()
	{
		return getDelegate().getStepOutAllowed();
	}

	@Override
    public boolean getStepOverAllowed()
	{
		return getDelegate().getStepOverAllowed();
	}

	@Override
    public com.ti.debug.engine.ISymbolManager getSymbolManager()
	{
		return getDelegate().getSymbolManager();
	}

	/**
	 * Both the boolean result and the filled symbolValue come from the delegate. The proxy neither
	 * checks symbolName nor clears symbolValue beforehand.
	 */
	@Override
    public boolean getSymbolValue(java.lang.String symbolName, com.ti.debug.engine.IDspValue symbolValue)
	{
		return getDelegate().getSymbolValue(symbolName, symbolValue);
	}

	@Override
    public int getTargetFamilyID()
	{
		return getDelegate().getTargetFamilyID();
	}

	@Override
    public int getTargetRev()
	{
		return getDelegate().getTargetRev();
	}

	@Override
    public int getTargetSubFamilyID()
	{
		return getDelegate().getTargetSubFamilyID();
	}

	@Override
    public int getTargetType()
	{
		return getDelegate().getTargetType();
	}

	@Override
    public int getTaskRunningState()
	{
		return getDelegate().getTaskRunningState();
	}

	/**
	 * The task-state queries are independent delegate calls; none of the three is built on another
	 * here.
	 */
	@Override
    public int getTaskRunningState2()
	{
		return getDelegate().getTaskRunningState2();
	}

	/**
	 * vbPowered and vbSecured act as out-parameters shared with the delegate, so the caller reads
	 * them after the call. The proxy neither allocates them nor checks their length.
	 */
	@Override
    public int getTaskRunningState3(boolean[] vbPowered, boolean[] vbSecured)
	{
		return getDelegate().getTaskRunningState3(vbPowered, vbSecured);
	}

	/**
	 * Returns as soon as the delegate call returns; the proxy adds no waiting or state tracking of
	 * its own.
	 */
	@Override
    public void halt()
	{
		getDelegate().halt();
	}

	@Override
    public void lowPowerRun()
	{
		getDelegate().lowPowerRun();
	}

	@Override
    public void modifyMemoryMap(com.ti.debug.engine.IDspValue startAddress, com.ti.debug.engine.IDspValue endAddress, short pageNumber,
        boolean readable, boolean writable)
	{
		getDelegate().modifyMemoryMap(startAddress, endAddress, pageNumber, readable, writable);
	}

	/**
	 * iterations is forwarded without bounds checks, so the behaviour for zero or negative counts
	 * is whatever the delegate does. The same holds for the other multiple* methods.
	 */
	@Override
    public void multipleAsmStepInto(int iterations)
	{
		getDelegate().multipleAsmStepInto(iterations);
	}

	@Override
    public void multipleAsmStepOver(int iterations)
	{
		getDelegate().multipleAsmStepOver(iterations);
	}

	@Override
    public void multipleSrcStepInto(int iterations)
	{
		getDelegate().multipleSrcStepInto(iterations);
	}

	@Override
    public void multipleSrcStepOver(int iterations)
	{
		getDelegate().multipleSrcStepOver(iterations);
	}

	@Override
    public void multipleStepOut(int iterations)
	{
		getDelegate().multipleStepOut(iterations);
	}

	@Override
    public short numberOfMemoryPages()
	{
		return getDelegate().numberOfMemoryPages();
	}

	@Override
    public boolean probePointSet(com.ti.debug.engine.IDspValue probeptAddr)
	{
		return getDelegate().probePointSet(probeptAddr);
	}

	@Override
    public void removeBreakpoint(com.ti.debug.engine.IDspValue addr)
	{
		getDelegate().removeBreakpoint(addr);
	}

	@Override
    public void removeBreakpointByLine(java.lang.String srcFileName, int lineNumber)
	{
		getDelegate().removeBreakpointByLine(srcFileName, lineNumber);
	}

	/**
	 * symbolsOnly travels to the delegate as given. The proxy keeps no record of the loaded path,
	 * so isProgramLoaded and requestReload also query the delegate.
	 */
	@Override
    public void requestFileLoad(java.lang.String programPath, boolean symbolsOnly)
	{
		getDelegate().requestFileLoad(programPath, symbolsOnly);
	}

	@Override
    public void reset()
	{
		getDelegate().reset();
	}

	/**
	 * restart forwards without calling isRestartAllowed, so a caller wanting that guard must call
	 * the query first.
	 */
	@Override
    public void restart()
	{
		getDelegate().restart();
	}

	@Override
    public boolean isRestartAllowed()
	{
		return getDelegate().isRestartAllowed();
	}

	@Override
    public boolean hasDebugStateToRestore()
	{
		return getDelegate().hasDebugStateToRestore();
	}

	/**
	 * Not gated on hasDebugStateToRestore; the restore request is forwarded whatever that query
	 * would return.
	 */
	@Override
    public void restoreDebugState()
	{
		getDelegate().restoreDebugState();
	}

	/**
	 * run() forwards to the delegate's own no-argument run rather than to run(String) with a null
	 * condition.
	 */
	@Override
    public void run()
	{
		getDelegate().run();
	}

	@Override
    public void run(java.lang.String condition)
	{
		getDelegate().run(condition);
	}

	@Override
    public void setGlobalBreakpoints(boolean value)
	{
		getDelegate().setGlobalBreakpoints(value);
	}

	@Override
    public void srcStepInto()
	{
		getDelegate().srcStepInto();
	}

	@Override
    public void srcStepOver()
	{
		getDelegate().srcStepOver();
	}

	@Override
    public void stepInto()
	{
		getDelegate().stepInto();
	}

	@Override
    public void stepOut()
	{
		getDelegate().stepOut();
	}

	@Override
    public void stepOver()
	{
		getDelegate().stepOver();
	}

	@Override
    public void targetConnect()
	{
		getDelegate().targetConnect();
	}

	@Override
    public void targetDisconnect()
	{
		getDelegate().targetDisconnect();
	}

	@Override
    public int wordSizeInBits(short pageNumber)
	{
		return getDelegate().wordSizeInBits(pageNumber);
	}

	@Override
    public boolean isCompatibleCPUFamily(java.lang.String familyName)
	{
		return getDelegate().isCompatibleCPUFamily(familyName);
	}

	/**
	 * This overload returns the section as a MemoryMapInfo object instead of filling
	 * out-parameters like the six-argument version. Each reaches its own delegate method.
	 */
	@Override
    public IDspUser.MemoryMapInfo findMemoryMapSection(com.ti.debug.engine.IDspValue ulAddress, short usPage)
	{
		return getDelegate().findMemoryMapSection(ulAddress, usPage);
	}

	/**
	 * The 64-bit variant is a separate call; the proxy never chooses between the 32- and 64-bit
	 * forms on the caller's behalf.
	 */
	@Override
    public IDspUser.MemoryMapInfo64 findMemoryMapSection64(com.ti.debug.engine.IDspValue ulAddress, short usPage)
	{
		return getDelegate().findMemoryMapSection64(ulAddress, usPage);
	}

	@Override
    public java.lang.String nameOfMemoryPage(short pageNumber)
	{
		return getDelegate().nameOfMemoryPage(pageNumber);
	}

	@Override
    public boolean capableFreeRun()
	{
		return getDelegate().capableFreeRun();
	}

	@Override
    public java.lang.String getISAFamily()
	{
		return getDelegate().getISAFamily();
	}

	@Override
    public com.ti.debug.engine.IDisAsmManager createDisAsmManager()
	{
		return getDelegate().createDisAsmManager();
	}

	/**
	 * The no-argument targetDisconnect forwards to the delegate's no-argument form, not to this
	 * overload with a default flag.
	 */
	@Override
    public void targetDisconnect(boolean keepState)
	{
		getDelegate().targetDisconnect(keepState);
	}

	@Override
    public boolean getSrcStepIntoAllowed()
	{
		return getDelegate().getSrcStepIntoAllowed();
	}

	@Override
    public boolean getSrcStepOverAllowed()
	{
		return getDelegate().getSrcStepOverAllowed();
	}

	@Override
    public void multipleStepInto(int iterations)
	{
		getDelegate().multipleStepInto(iterations);
	}

	@Override
    public void multipleStepOver(int iterations)
	{
		getDelegate().multipleStepOver(iterations);
	}

	@Override
    public boolean capableGlobalBreakpoints()
	{
		return getDelegate().capableGlobalBreakpoints();
	}

	/**
	 * Three allowUserToPerform overloads exist: by AccessType, by int code, and by read flag with
	 * a location. Each forwards to the matching delegate overload, and none is mapped onto another
	 * here.
	 */
	@Override
    public boolean allowUserToPerform(IDspUser.AccessType accessType)
	{
		return getDelegate().allowUserToPerform(accessType);
	}

	@Override
    public boolean allowUserToPerform(int access)
	{
		return getDelegate().allowUserToPerform(access);
	}

	/**
	 * The transaction comes back as the delegate's own object, so later calls on it bypass this
	 * proxy.
	 */
	@Override
    public com.ti.debug.engine.ITransaction beginRefresh()
	{
		return getDelegate().beginRefresh();
	}

	@Override
    public com.ti.debug.engine.IRegisteredView registerViewForRefresh(java.lang.String viewName)
	{
		return getDelegate().registerViewForRefresh(viewName);
	}

	@Override
    public boolean capableExecutionControl()
	{
		return getDelegate().capableExecutionControl();
	}

	@Override
    public boolean capableProgramOrSymbolLoad()
	{
		return getDelegate().capableProgramOrSymbolLoad();
	}

	@Override
    public boolean isProgramLoaded()
	{
		return getDelegate().isProgramLoaded();
	}

	@Override
    public void requestReload()
	{
		getDelegate().requestReload();
	}

	@Override
    public boolean capableDisassembly()
	{
		return getDelegate().capableDisassembly();
	}

	@Override
    public boolean capableTargetProperties(IDspUser.TargetProperties property)
	{
		return getDelegate().capableTargetProperties(property);
	}

	/**
	 * Property get and set only forward the request and return nothing here. onPropertyGet and
	 * onPropertySet expose the delegate's event objects for these properties.
	 */
	@Override
    public void requestPropertyGet(IDspUser.TargetProperties property, long parameter)
	{
		getDelegate().requestPropertyGet(property, parameter);
	}

	@Override
    public void requestPropertySet(IDspUser.TargetProperties property, long parameter, long value)
	{
		getDelegate().requestPropertySet(property, parameter, value);
	}

	@Override
    public long getNumRouterSystemFeatures()
	{
		return getDelegate().getNumRouterSystemFeatures();
	}

	/**
	 * The long index is handed on unchecked; the proxy does not compare it with
	 * getNumRouterSystemFeatures.
	 */
	@Override
    public com.ti.debug.engine.IRouterSystemFeature getRouterSystemFeature(long index)
	{
		return getDelegate().getRouterSystemFeature(index);
	}

	@Override
    public boolean isRouterSystemFeatureCapable()
	{
		return getDelegate().isRouterSystemFeatureCapable();
	}

	/**
	 * Severity, source and message pass straight through, and reporting via the proxy adds no
	 * logging of its own.
	 */
	@Override
    public void reportError(ErrorSeverity severity, String source, String message)
	{
		getDelegate().reportError(severity, source, message);
	}

	/**
	 * areControlPointsUsable is overloaded as both a getter and a setter by parameter list, and
	 * each form forwards to the delegate's matching form.
	 */
	@Override
    public boolean areControlPointsUsable()
	{
		return getDelegate().areControlPointsUsable();
	}

	@Override
    public void areControlPointsUsable(boolean usable)
	{
		getDelegate().areControlPointsUsable(usable);
	}

	/**
	 * Event sources are returned as the delegate's own objects. Anything added to them is added to
	 * the delegate's object, not to something owned by this proxy, and this applies to every on*
	 * method below.
	 */
	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onAlreadyRunning()
	{
		return getDelegate().onAlreadyRunning();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onEmulatorReset()
	{
		return getDelegate().onEmulatorReset();
	}

	@Override
    public com.ti.debug.engine.events.types.IStringEvent onError()
	{
		return getDelegate().onError();
	}

	/** @deprecated */
	@Override
	@Deprecated
    public com.ti.debug.engine.events.types.IBooleanEvent onExtMemoryChanged()
	{
		// Marked deprecated, yet still forwarded, so existing callers keep receiving the
		// delegate's event object.
		return getDelegate().onExtMemoryChanged();
	}

	@Override
    public com.ti.debug.engine.events.types.IStringEvent onFatal()
	{
		return getDelegate().onFatal();
	}

	@Override
    public com.ti.debug.engine.events.types.IObjectEvent<com.ti.debug.engine.events.data.IFileLoadedEventData> onFileLoaded()
	{
		return getDelegate().onFileLoaded();
	}

	/**
	 * The halt event's data is typed on IDspValue. That generic type is only checked at compile
	 * time, and the event object is the delegate's own.
	 */
	@Override
    public com.ti.debug.engine.events.types.IObjectEvent<com.ti.debug.engine.events.data.IEventData<com.ti.debug.engine.IDspValue>> onHalt()
	{
		return getDelegate().onHalt();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onHaltOnResetChanged()
	{
		return getDelegate().onHaltOnResetChanged();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onHeldInReset()
	{
		return getDelegate().onHeldInReset();
	}

	@Override
    public com.ti.debug.engine.events.types.IStringEvent onInfo()
	{
		return getDelegate().onInfo();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onPowerStatusChanged()
	{
		return getDelegate().onPowerStatusChanged();
	}

	@Override
    public com.ti.debug.engine.events.types.INumberEvent onReset()
	{
		return getDelegate().onReset();
	}

	@Override
    public com.ti.debug.engine.events.types.INumberEvent onRestart()
	{
		return getDelegate().onRestart();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onRunning()
	{
		return getDelegate().onRunning();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onSecureStatusChanged()
	{
		return getDelegate().onSecureStatusChanged();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onStartFileLoad()
	{
		return getDelegate().onStartFileLoad();
	}

	@Override
    public com.ti.debug.engine.events.types.IStringEvent onStdErr()
	{
		return getDelegate().onStdErr();
	}

	@Override
    public com.ti.debug.engine.events.types.IStringEvent onStdOut()
	{
		return getDelegate().onStdOut();
	}

	@Override
    public com.ti.debug.engine.events.types.IStringEvent onWarning()
	{
		return getDelegate().onWarning();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onConnected()
	{
		return getDelegate().onConnected();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onConnectFailed()
	{
		return getDelegate().onConnectFailed();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onConnecting()
	{
		return getDelegate().onConnecting();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onDisconnected()
	{
		return getDelegate().onDisconnected();
	}

	@Override
    public com.ti.debug.engine.events.types.IBooleanEvent onDisconnecting()
	{
		return getDelegate().onDisconnecting();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onMemoryMapUpdate()
	{
		return getDelegate().onMemoryMapUpdate();
	}

	@Override
    public com.ti.debug.engine.events.types.IBooleanEvent onNewSymbols()
	{
		return getDelegate().onNewSymbols();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onNewSymbolsOffline()
	{
		return getDelegate().onNewSymbolsOffline();
	}

	@Override
    public com.ti.debug.engine.events.types.IBooleanEvent onRemoveDebugState()
	{
		return getDelegate().onRemoveDebugState();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onRestoreDebugState()
	{
		return getDelegate().onRestoreDebugState();
	}

	@Override
    public com.ti.debug.engine.events.types.IBooleanEvent onGlobalBreakpointsChanged()
	{
		return getDelegate().onGlobalBreakpointsChanged();
	}

	@Override
    public com.ti.debug.engine.events.types.IObjectEvent<com.ti.debug.engine.events.data.IGelTextOutData> onTextOut()
	{
		return getDelegate().onTextOut();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onWindowRefresh()
	{
		return getDelegate().onWindowRefresh();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onAllowedUserAccessesChanged()
	{
		return getDelegate().onAllowedUserAccessesChanged();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onRefresh()
	{
		return getDelegate().onRefresh();
	}

	/**
	 * The stdin event carries an IStdInDialog, returned here exactly as the delegate gives it.
	 */
	@Override
    public com.ti.debug.engine.events.types.IObjectEvent<com.ti.debug.engine.dialogs.IStdInDialog> onStdIn()
	{
		return getDelegate().onStdIn();
	}

	@Override
    public com.ti.debug.engine.events.types.IObjectEvent<com.ti.debug.engine.events.data.IPriorityFileLoadedEventData> onPriorityFileLoaded()
	{
		return getDelegate().onPriorityFileLoaded();
	}

	@Override
    public com.ti.debug.engine.events.types.IObjectEvent<com.ti.debug.engine.events.data.ITargetPropertyData> onPropertyGet()
	{
		return getDelegate().onPropertyGet();
	}

	@Override
    public com.ti.debug.engine.events.types.IObjectEvent<com.ti.debug.engine.events.data.ITargetPropertyData> onPropertySet()
	{
		return getDelegate().onPropertySet();
	}

	@Override
    public com.ti.debug.engine.events.types.IObjectEvent<com.ti.debug.engine.events.data.IControlPointEventData> onControlPointHit()
	{
		return getDelegate().onControlPointHit();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onGelFileListChanged()
	{
		return getDelegate().onGelFileListChanged();
	}

	@Override
    public com.ti.debug.engine.events.types.ISimpleEvent onExecutionStatusChanged()
	{
		return getDelegate().onExecutionStatusChanged();
	}

	@Override
    public com.ti.debug.engine.events.types.IObjectEvent<com.ti.debug.engine.events.data.IRefreshEventData> onRefreshWithReason()
	{
		return getDelegate().onRefreshWithReason();
	}

	@Override
    public com.ti.debug.engine.IDspTask getParentTask()
	{
		return getDelegate().getParentTask();
	}

	/**
	 * The delegate receives the caller's listener object itself, not a wrapper. The returned
	 * ICancelable also comes from the delegate, so cancelling it acts on the delegate's side.
	 */
	@Override
    public com.ti.debug.engine.ICancelable goMain(com.ti.debug.engine.events.types.IStringEventListener callback)
	{
		return getDelegate().goMain(callback);
	}

	@Override
    public boolean allowUserToPerform(boolean read, com.ti.debug.engine.ITargetLocation location)
	{
		return getDelegate().allowUserToPerform(read, location);
	}

	/** @deprecated */
	@Override
	@Deprecated
    public com.ti.debug.engine.events.types.IObjectEvent<com.ti.debug.engine.events.data.IMemoryAccessEventData> onMemoryUpdate()
	{
		// Deprecated like onExtMemoryChanged and forwarded in the same way.
		return getDelegate().onMemoryUpdate();
	}

	/**
	 * The page number is not compared with numberOfMemoryPages before forwarding.
	 */
	@Override
    public boolean shouldHidePage(short page)
	{
		return getDelegate().shouldHidePage(page);
	}

}
