package com.ti.debug.engine;

import com.ti.debug.engine.events.IAllowedAccessesEvents;
import com.ti.debug.engine.events.IConnectDisconnectEvents;
import com.ti.debug.engine.events.IControlPointControlEvents;
import com.ti.debug.engine.events.IErrorOutput;
import com.ti.debug.engine.events.IGelFileListEvents;
import com.ti.debug.engine.events.IGelFunctionEvents;
import com.ti.debug.engine.events.IGlobalBreakpointEvents;
import com.ti.debug.engine.events.IMemoryAccessEvents;
import com.ti.debug.engine.events.IMemoryMapEvents;
import com.ti.debug.engine.events.IProgramLoaderEvents;
import com.ti.debug.engine.events.IRefreshEvents;
import com.ti.debug.engine.events.IResetControlEvents;
import com.ti.debug.engine.events.IRunControlEvents;
import com.ti.debug.engine.events.ISymbolManagerEvents;
import com.ti.debug.engine.events.ITargetOutput;
import com.ti.debug.engine.events.ITargetPropertiesEvents;
import com.ti.debug.engine.events.IWindowRefreshEvents;
import com.ti.debug.engine.events.types.IStringEventListener;

import java.math.BigInteger;

/**
 * This interface represents a user of a Dsp.
 *
 */
public interface IDspUser extends IServerObject, IRunControlEvents, IResetControlEvents, IProgramLoaderEvents,
        IMemoryAccessEvents, ITargetOutput, IErrorOutput, IConnectDisconnectEvents, IMemoryMapEvents,
        ISymbolManagerEvents, IGelFunctionEvents, IGlobalBreakpointEvents, IWindowRefreshEvents, IRefreshEvents,
        IAllowedAccessesEvents, ITargetPropertiesEvents, IControlPointControlEvents, IGelFileListEvents
{
    /**
     * Event group ids are not assigned in declaration order, and each group's event ids restart at
     * 1. An event is identified only by the pair of group id and event id.
     */
    public static final int IFACE_DspUserEvents = 0;

    /**
     * The event for when the Probe has requested the User Name for the system connected.
     */
    public static final int EVENT__ON_GET_USERNAME_FOR_PROBE = 1;
    /**
     * The event for when the associated IDSPUser has been removed from the system.
     */
    public static final int EVENT__ON_DESTROY = 2;
    /**
     * The event for when the associated IDSPUser has been halted.
     */
    public static final int EVENT__ON_HALT = 3;
    /**
     * The event for when the associated IDSPUser is running.
     */
    public static final int EVENT__ON_RUNNING = 4;
    /**
     * The event for when a target request initiated from this dsp user has
     * completed.
     */
    public static final int EVENT__ON_REQUEST_COMPLETE = 5;
    /**
     * The event for when memory contents have been updated by another source
     * other than GEL.
     */
    public static final int EVENT__ON_MEMORY_UPDATE = 6;
    /**
     * The event for when a register value has been updated by another source
     * other than GEL.
     */
    public static final int EVENT__ON_REGISTER_UPDATE = 7;
    /**
     * The event for when new symbols have been loaded for this dsp user.
     */
    public static final int EVENT__ON_NEW_SYMBOLS = 8;
    /**
     * The event for when a breakpoint has been set on this dsp.
     */
    public static final int EVENT__ON_BREAKPOINT_SET = 9;
    /**
     * The event for when a breakpoint has been cleared on this dsp.
     */
    public static final int EVENT__ON_BREAKPOINT_CLEAR = 10;
    /**
     * The event for when a probepoint has been set on this dsp.
     */
    public static final int EVENT__ON_PROBEPOINT_SET = 11;
    /**
     * The event for when a probepoint has been cleared on this dsp.
     */
    public static final int EVENT__ON_PROBEPOINT_CLEAR = 12;
    /**
     * The event for when a profilepoint has been set on this dsp.
     */
    public static final int EVENT__ON_PROFILEPOINT_SET = 13;
    /**
     * The event for when a profilepoint has been cleared on this dsp.
     */
    public static final int EVENT__ON_PROFILEPOINT_CLEAR = 14;
    /**
     * The event for when a new stack frame has been pushed.
     */
    public static final int EVENT__ON_NEW_LOCAL_FRAME = 15;
    /**
     * The event for when a cexpr has been evaluated.
     */
    public static final int EVENT__ON_CEXPR_EVALUATED = 16;
    /**
     * The event for when the file has been loaded.
     */
    public static final int EVENT__ON_FILE_LOADED = 17;
    /**
     * The event for when a reset has occured on this dsp.
     */
    public static final int EVENT__ON_RESET = 18;
    /**
     * The event for when a restart has occured on a target.
     */
    public static final int EVENT__ON_RESTART = 19;

    /**
     * The ids below reuse 1 and 2 from the first group, so they must be read together with this
     * group id.
     */
    public static final int IFACE_DspUserEvents2 = 1;

    /**
     * The event for when the cexpr value of the last cexpr evaluated needs to be re-read.
     */
    public static final int EVENT__ON_CEXPR_EVALUATED_LV = 1;
    /**
     * The event for when the contents of a dynamic external board have changed.
     */
    public static final int EVENT__ON_CONTINUOUS_REFRESH_UPDATE = 2;

    /**
     * Group ids skip around (0 to 6, then 7, 8, 10 to 17). A new group needs a value not already
     * used in this interface.
     */
    public static final int IFACE_DspUserEvents3 = 11;

    /**
     * The event for when the start file/program loading has occured.
     */
    public static final int EVENT__ON_START_FILE_LOADED = 1;

    public static final int IFACE_DspUserEvents4 = 2;

    /**
     * The event for when the probe/target has completed connection.
     */
    public static final int EVENT__ON_TARGET_CONNECTED = 1;
    /**
     * The event for when the probe/target is in process of connection.
     */
    public static final int EVENT__ON_TARGET_CONNECTING = 2;
    /**
     * The event for when the probe/target disconnected.
     */
    public static final int EVENT__ON_TARGET_DISCONNECTED = 3;
    /**
     * The event for when the probe/target is in process of disconnecting.
     */
    public static final int EVENT__ON_TARGET_DISCONNECTING = 4;

    public static final int IFACE_DspUserEvents5 = 12;

    /**
     * The event for when the memory map has been updated.
     */
    public static final int EVENT__ON_MEMORY_MAP_UPDATE = 1;
    /**
     * The event for when external memory has changed.
     */
    public static final int EVENT__ON_EXT_MEMORY_CHANGED = 2;

    public static final int IFACE_DspUserEvents6 = 3;

    /**
     * The event for when the debug state needs to be restored.
     */
    public static final int EVENT__ON_RESTORE_DEBUG_STATE = 1;

    public static final int IFACE_DspUserEvents7 = 13;

    /**
     * The event for when the simulator mode has changed.
     */
    public static final int EVENT__ON_SIM_MODE_CHANGED = 1;

    public static final int IFACE_DspUserEvents8 = 14;

    /**
     * The event for when a breakpoint has been enabled.
     */
    public static final int EVENT__ON_BREAKPOINT_ENABLED = 1;
    /**
     * The event for when a breakpoint has been disabled (but not removed).
     */
    public static final int EVENT__ON_BREAKPOINT_DISABLED = 2;
    /**
     * The event for when a breakpoint has been removed.
     */
    public static final int EVENT__ON_BREAKPOINT_REMOVED = 3;
    /**
     * The event for when a probepoint has been enabled.
     */
    public static final int EVENT__ON_PROBEPOINT_ENABLED = 4;
    /**
     * The event for when a probepoint has been disabled (but not removed).
     */
    public static final int EVENT__ON_PROBEPOINT_DISABLED = 5;
    /**
     * The event for when a probepoint has been removed.
     */
    public static final int EVENT__ON_PROBEPOINT_REMOVED = 6;

    public static final int IFACE_DspUserEvents9 = 15;

    /**
     * The notification that new symbols have been loaded offline.
     */
    public static final int EVENT__ON_NEW_SYMBOLS_OFFLINE = 1;

    public static final int IFACE_DspUserEvents10 = 4;

    /**
     * The event for when the debug state needs to be removed.
     */
    public static final int EVENT__ON_REMOVE_DEBUG_STATE = 1;

    public static final int IFACE_DspUserEvents11 = 5;

    /**
     * The event for when the window needs to done refreshing.
     */
    public static final int EVENT__ON_REFRESH_WINDOW = 1;

    public static final int IFACE_DspUserEvents12 = 16;

    /**
     * The event for when the global breakpoint state has changed.
     */
    public static final int EVENT__ON_GLOBAL_BREAKPOINTS_CHANGED = 1;

    public static final int IFACE_DspUserEvents13 = 17;

    /**
     * The notification that part of the file has changed outside of the debug
     * application.
     */
    public static final int EVENT__ON_NON_DEBUG_CHANGE = 1;
    /**
     * The notification that the realtime mode has been switched.
     */
    public static final int EVENT__ON_REALTIME_MODE_SWITCH = 2;

    public static final int IFACE_DspUserEvents14 = 6;

    /**
     * The event for when the target/agent failed to connect.
     */
    public static final int EVENT__ON_TARGET_CONNECT_FAILED = 1;

    /**
     * This interface is responsible for obtaining the severity level of the
     * ccs error event, and also with the actual outputing of the ccs error string.
     *
     */
    public static final int IFACE_IDebugErrorEvents = 7;

    /**
     * The event for when a fatal error has occured - information about the currently running ccs component should be displayed
     */
    public static final int EVENT__ON_SYSTEM_FATAL = 1;
    /**
     * The event for when an error has occured - information about the currently running ccs component should be displayed
     */
    public static final int EVENT__ON_SYSTEM_ERROR = 2;
    /**
     * The event for when a warning has occured - information about the currently running ccs component should be displayed
     */
    public static final int EVENT__ON_SYSTEM_WARNING = 3;
    /**
     * The event for when an information string is being output - information about the currently running ccs component should be displayed
     */
    public static final int EVENT__ON_SYSTEM_INFO = 4;

    /**
     * This defines the interface used to obtain the output from the c
     * stdin,stdout, and stderr.
     */
    public static final int IFACE_TargetCOutputEvents = 8;

    /**
     * This is event raised whenever C program outputs information to stdout.
     * This event is raised so the user interface can set focus to an appropriate output window.
     */
    public static final int EVENT__ON_STDOUT = 1;

    /**
     * This is event raised whenever C program outputs information to stderr.
     * This event is raised so the user interface can set focus to an appropriate output window.
     */
    public static final int EVENT__ON_STDERROR = 2;

    /**
     * Event raised when text should be appended to the current text (Target Console).
     */
    public static final int EVENT__ON_TEXT_OUT = 1;

    /**
     * These events share values 1 to 5 with every other group. They are only distinct under this
     * group id.
     */
    public static final int IFACE_DspUserEvents15 = 10;

    /**
     * Refer to com.ti.debug.engine.events.IDspUserEvents
     */
    public static final int EVENT__ON_ALREADY_RUNNING = 1;

    /**
     * Refer to com.ti.debug.engine.events.IDspUserEvents
     */
    public static final int EVENT__ON_HELD_IN_RESET = 2;

    /**
     * Refer to com.ti.debug.engine.events.IDspUserEvents
     */
    public static final int EVENT__ON_POWER_STATUS_CHANGED = 3;

    /**
     * Refer to com.ti.debug.engine.events.IDspUserEvents
     */
    public static final int EVENT__ON_SECURE_STATUS_CHANGED = 4;

    /**
     * Event for notifying client of status change for "Halt on Reset" property
     */
    public static final int EVENT__ON_HALT_ON_RESET_CHANGED = 5;

    /**
     * Same values as IEnumConnectionStatus. connectionStatus() results can be compared against
     * either set, so keep the two in step.
     */
    public static final int CONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int DISCONNECTED = 2;
    public static final int DISCONNECTING = 3;

    /**
     * These int codes equal the ordinals of the first six AccessType values, so
     * allowUserToPerform(int) and allowUserToPerform(AccessType) agree. Keep both orders the same.
     */
    public static final int ACCESS_TYPE_MEMORY_READ = 0;
    public static final int ACCESS_TYPE_MEMORY_WRITE = 1;
    public static final int ACCESS_TYPE_REGISTER_READ = 2;
    public static final int ACCESS_TYPE_REGISTER_WRITE = 3;
    public static final int ACCESS_TYPE_EXPRESSION_EVALUATION = 4;
    public static final int ACCESS_TYPE_LOCAL_LOOKUP = 5;

    public static enum AccessType
    {

        /**
         * The two physical memory kinds come last and have no int constant. Adding a value before
         * them would shift the ordinals the int codes rely on.
         */
        ACCESS_TYPE_MEMORY_READ, ACCESS_TYPE_MEMORY_WRITE, ACCESS_TYPE_REGISTER_READ, ACCESS_TYPE_REGISTER_WRITE, ACCESS_TYPE_EXPRESSION_EVALUATION, ACCESS_TYPE_LOCAL_LOOKUP, ACCESS_TYPE_PHYSICAL_MEMORY_READ, ACCESS_TYPE_PHYSICAL_MEMORY_WRITE

    }

    /**
     * Declaration order is not severity order, because ERROR_INFO comes after ERROR_FATAL. Do not
     * compare severities by ordinal.
     */
    public static enum ErrorSeverity
    {
        /**
         * A minor error.
         */
        ERROR_WARNING, /**
         * An error which will prevent successful completion of the operation.
         */
        ERROR_SEVERE, /**
         * A fatal error may exit the application.
         */
        ERROR_FATAL, /**
         * Information about the operation.
         */
        ERROR_INFO
    }

    /**
     * The int type is one of the IDspValue TYPE_ codes, not a Type ordinal.
     */
    public IDspValue createDspValue(int type, int value);

    public IDspValue createDspValue(IDspValue.Type type, int value);

    public IDspValue createDspValue(IDspValue.Type type, long value);

    public IDspMemory createDspMemory(IDspValue address, int len, short dataSizeInBits);

    @Deprecated
    public IDspRegister createDspRegister(int reg);

    public boolean getMapOn();

    public int enableMemoryMap(boolean on);

    public boolean getMemoryReadable(short page, IDspValue rangeStart, IDspValue rangeEnd);

    public boolean getMemoryWritable(short page, IDspValue rangeStart, IDspValue rangeEnd);

    public boolean getSymbolValue(String symbol, IDspValue address);

    public IPipeLine getPipeLine();

    public int getProcessorID();

    public int getTargetFamilyID();

    public int getTargetSubFamilyID();
	
    public int getTargetRev();

    public int getTargetType();

    public int wordSizeInBits(short memorySpace);

    public int getDspRegisterID(String regName);

    public void addBreakPointByLine(String file, int linenum, String sCondition);

    public ISymbolManager getSymbolManager();

    /**
     * Runs the target with the given condition.
     *
     * @param condition
     */
    public void run(String condition);

    /**
     * Opens a new connection with a default target
     */
    public void run();

    /**
     * Returns the current as well as past connection status
     *
     * @see IEnumConnectionStatus
     */
    public int connectionStatus();

    /**
     * Shows if this Dsp can be disconnected.
     * @return True if disconnect capable.
     */
    public boolean disconnectCapable();

    public short addressableDataSizeInBits(short memorySpace);

    public void modifyMemoryMap(IDspValue AddrStart, IDspValue AddrEnd, short page, boolean readable,
            boolean writable);

    public short numberOfMemoryPages();

    public boolean shouldHidePage(short pageId);

    public IPinConnect getPinConnect();

    public IPortConnect getPortConnect();

    public IOnChipAnalysis getOnChipAnalysis();

    public int getTaskRunningState();

    public int getTaskRunningState2();

    /**
     * power and secure are output parameters. Each array needs at least one element to
     * receive its result.
     */
    public int getTaskRunningState3(boolean[] power, boolean[] secure);

    public boolean getPower();

    public boolean getSecure();

    public void getPC(IDspValue pc);

    public boolean capableProgramOrSymbolLoad();

    public void requestFileLoad(String sFileName, boolean symbolsOnly);

    public boolean isProgramLoaded();

    public void requestReload();

    public boolean capableLowPowerRun();

    public boolean capableExecutionControl();

    public void addBreakpoint(IDspValue addr, String condition);

    public void removeBreakpoint(IDspValue addr);

    public void lowPowerRun();

    public void removeBreakpointByLine(String file, int line);

    public void freeRun();

    public void halt();

    public void getFP(IDspValue fp);

    public void addProbePointFileIO(String inputFileName, IDspValue probeAddr, int dataType, boolean oneShot,
            IDspValue dataAddr, String outputFileName);

    public void addProbePointFileIOByLine(String inputFileName, IDspValue probeAddr, int dataType, boolean oneShot,
            String filename, int lineNo, String outputFileName);

    public void setGlobalBreakpoints(boolean state);

    public boolean getGlobalBreakpoints();

    public boolean capableGlobalBreakpoints();

    public boolean breakPointSetByLine(String file, int line);

    public int addrSizeInBits(short memorySpace);

    public boolean probePointSet(IDspValue addr);

    public void addBreakPointByExpression(String exp, String conditionExp);

    public void reset();

    /**
     * Directs the Target to connect.  Must be implemented as asynchronous.
     */
    public void targetConnect();

    /**
     * Directs the Target to disconnect.  Must be implemented as asynchronous.
     */
    public void targetDisconnect();

    /**
     * Overloaded version of targetDisconnect(); forces the the disconnect.
     *
     * @param force
     */
    public void targetDisconnect(boolean force);

    public void restart();

    /**
     * Returns true if restart is allowed.
     */
    public boolean isRestartAllowed();

    public boolean capableDisassembly();

    public IDisAsmManager createDisAsmManager();

    /**
     * aBegin, aEnd, readable and writable receive the found section. The two boolean arrays need
     * at least one element each.
     */
    public boolean findMemoryMapSection(IDspValue addr, short page, IDspValue aBegin, IDspValue aEnd,
            boolean[] readable, boolean[] writable);

    public boolean breakPointSet(IDspValue addr);

    public boolean isCompatibleCPUFamily(String id);

    /**
     * int-address variant. Use findMemoryMapSection64 when an address may not fit in 32 bits.
     */
    public MemoryMapInfo findMemoryMapSection(IDspValue addr, short page);

    public MemoryMapInfo64 findMemoryMapSection64(IDspValue addr, short page);

    public String nameOfMemoryPage(short pageNo);

    public String getISAFamily();

    public boolean capableFreeRun();

    public boolean hasDebugStateToRestore();

    public void restoreDebugState();

    public IGelFiles getGelFiles();

    public void srcStepInto();

    public void srcStepOver();

    public void multipleSrcStepInto(int num);

    public void multipleSrcStepOver(int num);

    public void asmStepInto();

    public void asmStepOver();

    public void multipleAsmStepInto(int num);

    public void multipleAsmStepOver(int num);

    public void stepInto();

    public void stepOver();

    public void multipleStepInto(int num);

    public void multipleStepOver(int num);

    public void stepOut();

    public void multipleStepOut(int num);

    public boolean getSrcStepIntoAllowed();

    public boolean getSrcStepOverAllowed();

    public boolean getAsmStepIntoAllowed();

    public boolean getAsmStepOverAllowed();

    public boolean getStepIntoAllowed();

    public boolean getStepOverAllowed();

    public boolean getStepOutAllowed();

    public boolean allowUserToPerform(AccessType accessType);

    /**
     * The write flag picks between a write check and a read check for the given location.
     */
    public boolean allowUserToPerform(boolean write, ITargetLocation location);

    /**
     * accessType takes the ACCESS_TYPE_ int codes above (0 to 5). The physical memory kinds can
     * only be passed through the AccessType overload.
     */
    public boolean allowUserToPerform(int accessType);

    public IRegisteredView registerViewForRefresh(String viewId);

    public ITransaction beginRefresh();

    public static enum TargetProperties
    {
        MMU_STATE, NUM_MMU_TTBR_REGS, TTBR_REG, CURRENT_PROCID, NUM_MMU_DOMAINS, DOMAIN_ACCESS, ALL_DOMAIN_ACCESS, COHERENCY_CONTROL, COHERENCY_CNTRL_SPECIFIC, TEST_PROPERTY
    }

    /**
     * Returns true if this property type is supported.
     * @param propType
     * @return
     */
    public boolean capableTargetProperties(TargetProperties propType);

    /**
     * Refresh the value for the indicated property.  Values may be provided through the property changed event or the refresh values method depending on type of value and capabilities.
     * @param propType
     * @param param Optional parameter to refine or specify the value desired.
     */
    public void requestPropertyGet(TargetProperties propType, long param);

    /**
     * Set the value for the indicated property.
     * @param propType
     * @param param Optional parameter to refine or specify the value to set.
     * @param value New value for the property.
     */
    public void requestPropertySet(TargetProperties propType, long param, long value);

    /**
     * Returns true if this debug user supports CCS Router.
     * @return true if CCS Router capable
     */
    public boolean isRouterSystemFeatureCapable();

    /**
     * Gets a count of exposed router feature objects.  For those features implmented by at least configurable,
     * you must access the object and {@link ITargetConfigurable#refreshContent()} to retrieve the visible features.  The active state of the features
     * will be communicated asynchronously by the feature object through the {@link IRouterSystemFeatureEvents#EVENT__ON_ACTIVE_STATE_CHANGED} event.
     * @return Number of features.
     */
    public long getNumRouterSystemFeatures();

    public IRouterSystemFeature getRouterSystemFeature(long featureId);

    public void reportError(ErrorSeverity severity, String source, String message);

    public boolean areControlPointsUsable();

    /**
     * Setter overload of the same name. The boolean form sets the value that the no-argument form
     * reports.
     */
    public void areControlPointsUsable(boolean usable);

    public IDspTask getParentTask();

    /**
     * Call goMain() function on the target.  The setup necessary to issue this command will be made, and the command sent.  This
     * command will execute in an independent thread in the target.  The completion of this command is indicated through the returned
     * cancellable object.
     * @param listener Listener that will be notified of the success or failure of this operation.
     * @return Reference to cancellable object.  If the target is busy, a cancellable object will still be returned, but no command will be
     * executed in the target, and the {@link ICancelable#cancel()} method will be signalled.
     */
    public ICancelable goMain(IStringEventListener listener);

    /**
     * Immutable result of a 32-bit memory map lookup. When success is false, the other fields
     * carry no section information.
     */
    public static class MemoryMapInfo
    {
        public MemoryMapInfo(boolean success, boolean readable, boolean writeable, int startAddress, int endAddress,
                short pageNumber, String attribute)
        {
            this.success = success;
            this.readable = readable;
            this.writeable = writeable;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.pageNumber = pageNumber;
            this.attribute = attribute;
        }

        public boolean getSuccess()
        {
            return success;
        }

        public boolean getReadable()
        {
            return readable;
        }

        public boolean getWriteable()
        {
            return writeable;
        }

        public int getStartAddress()
        {
            return startAddress;
        }

        public int getEndAddress()
        {
            return endAddress;
        }

        public int getPageNumber()
        {
            return pageNumber;
        }

        public String getAttribute()
        {
            return attribute;
        }

        /**
         * Defaults describe an empty, failed lookup. The constructor always overwrites all of
         * them.
         */
        boolean success = false;
        boolean readable = false;
        boolean writeable = false;
        int startAddress = 0;
        int endAddress = 0;
        short pageNumber = 0;
        String attribute = "";
    }

    /**
     * Same shape as MemoryMapInfo but with BigInteger bounds, so addresses past 32 bits do not
     * wrap or turn negative.
     */
    public static class MemoryMapInfo64
    {
        public MemoryMapInfo64(boolean success, boolean readable, boolean writeable, BigInteger startAddress,
                BigInteger endAddress, short pageNumber, String attribute)
        {
            this.success = success;
            this.readable = readable;
            this.writeable = writeable;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.pageNumber = pageNumber;
            this.attribute = attribute;
        }

        public boolean getSuccess()
        {
            return success;
        }

        public boolean getReadable()
        {
            return readable;
        }

        public boolean getWriteable()
        {
            return writeable;
        }

        public BigInteger getStartAddress()
        {
            return startAddress;
        }

        public BigInteger getEndAddress()
        {
            return endAddress;
        }

        public int getPageNumber()
        {
            return pageNumber;
        }

        public String getAttribute()
        {
            return attribute;
        }

        boolean success = false;
        boolean readable = false;
        boolean writeable = false;
        /**
         * Bounds start at zero rather than null, so the getters never return null unless a caller
         * passes null to the constructor.
         */
        BigInteger startAddress = BigInteger.ZERO;
        BigInteger endAddress = BigInteger.ZERO;
        short pageNumber = 0;
        String attribute = "";
    }

}
