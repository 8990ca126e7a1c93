package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IGelFiles;
import com.ti.debug.engine.IOnChipAnalysis;
import com.ti.debug.engine.IPinConnect;
import com.ti.debug.engine.IPipeLine;
import com.ti.debug.engine.IPortConnect;
import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.IRouterSystemFeature;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.dialogs.IStdInDialog;
import com.ti.debug.engine.events.data.IControlPointEventData;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.IFileLoadedEventData;
import com.ti.debug.engine.events.data.IGelTextOutData;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.IPriorityFileLoadedEventData;
import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.data.ITargetPropertyData;
import com.ti.debug.engine.events.impl.BooleanEvent;
import com.ti.debug.engine.events.impl.ManagedBooleanEvent;
import com.ti.debug.engine.events.impl.ManagedNumberEvent;
import com.ti.debug.engine.events.impl.ManagedNumberToObjectEvent;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.impl.ManagedPriorityObjectEvent;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.impl.ManagedStringEvent;
import com.ti.debug.engine.events.impl.ManagedTargetIOEventToStringEvent;
import com.ti.debug.engine.events.impl.ObjectEvent;
import com.ti.debug.engine.events.tcl.IDspUserEvents;
import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.framework.ICloneableWrapper;
import com.ti.debug.engine.xpcom.event.impl.ControlPointControlEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.FileLoadedEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.GELTextOutDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.HaltEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.PriorityFileLoadedEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.RefreshEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.StdInEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.TargetPropertyDataTranslator;
import com.ti.xpcom.interfaces.dsIConnectDisconnect;
import com.ti.xpcom.interfaces.dsIControlPointControl;
import com.ti.xpcom.interfaces.dsIDspUser;
import com.ti.xpcom.interfaces.dsIDspUserBreakpoints;
import com.ti.xpcom.interfaces.dsIErrorOutput;
import com.ti.xpcom.interfaces.dsIExpressionEvaluation;
import com.ti.xpcom.interfaces.dsIGELTextOutEvent;
import com.ti.xpcom.interfaces.dsIGelFileListEvents;
import com.ti.xpcom.interfaces.dsIMemoryAccess;
import com.ti.xpcom.interfaces.dsIMemoryMap;
import com.ti.xpcom.interfaces.dsIProgramLoaderEvents;
import com.ti.xpcom.interfaces.dsIRefreshControl;
import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsIRegisterAccess;
import com.ti.xpcom.interfaces.dsIResetControlEvents;
import com.ti.xpcom.interfaces.dsIRouterSystemFeatures;
import com.ti.xpcom.interfaces.dsIRunControl;
import com.ti.xpcom.interfaces.dsIRunControlEvents;
import com.ti.xpcom.interfaces.dsISourceStepping;
import com.ti.xpcom.interfaces.dsISymbolManagerEvents;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.dsITargetIO;
import com.ti.xpcom.interfaces.dsITargetProperties;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapts one XPCOM dsIDspUser to IDspUser by querying each sub-interface once at construction and
 * wrapping its native events in managed event objects. Most members forward directly to one of
 * those interfaces or to the parent task; several throw UnsupportedOperationException.
 */
public class DspUser extends AComparableDisposable<dsIDspUser> implements IDspUser, ICloneableWrapper, IDspUserEvents {
	private dsIDspUserBreakpoints wrappedDspUserBreakpoints;
	dsIExpressionEvaluation wrappedExpressionEvaluation;
	dsIMemoryAccess wrappedMemoryAccess;
	private dsIMemoryMap wrappedMemoryMap;
	dsIRegisterAccess wrappedRegisterAccess;
	dsIRunControl wrappedRunControl;
	private dsISourceStepping wrappedSourceStepping;
	private dsISymbolManagerEvents wrappedSymbolManagerEvents;
	private dsIResetControlEvents wrappedResetControlEvents;
	private dsITargetIO wrappedTargetIO;
	private dsIProgramLoaderEvents wrappedProgramLoaderEvents;
	private dsIRunControlEvents wrappedRunControlEvents;
	private dsIGELTextOutEvent wrappedGELTextOutEvent;
	private dsIErrorOutput wrappedErrorOutput;
	private dsIRefreshControl wrappedRefreshControl;
	private dsIRefreshEvents wrappedRefreshEvents;
	private dsITargetProperties wrappedTargetProperties;
	private dsIRouterSystemFeatures wrappedRouterSystemFeatures;
	private dsIControlPointControl wrappedControlPointControl;
	private dsIGelFileListEvents wrappedGelFileListEvents;

	private final DspTask parentTask;
	private final IBreakpointManager breakpointManager;
	private final IRegisterServer registerServer;

	// ***Event declarations start***
	private ManagedObjectEvent<IEventData<IDspValue>> managedOnHalt;
	private ManagedSimpleEvent managedOnRunning;

	private ManagedNumberEvent managedOnTargetHaltDetected;
	private ManagedNumberEvent managedOnRestart;
	private ManagedSimpleEvent managedOnAlreadyRunning;
	private ManagedSimpleEvent managedOnPowerStatusChanged;
	private ManagedSimpleEvent managedOnSecureStatusChanged;
	private ManagedSimpleEvent managedOnExecutionStatusChanged;
	private ManagedSimpleEvent managedOnEmulatorReset;
	private ManagedSimpleEvent managedOnHaltOnResetChanged;
	private ManagedSimpleEvent managedOnHeldInReset;
	private ManagedNumberEvent managedOnReset;
	private ManagedSimpleEvent managedOnStartFileLoad;
	private ManagedPriorityObjectEvent<IPriorityFileLoadedEventData> managedOnPriorityFileLoaded;
	private ManagedObjectEvent<IFileLoadedEventData> managedOnFileLoaded;
	private ManagedBooleanEvent managedOnNewSymbols;
	private ManagedSimpleEvent managedOnNewSymbolsOffline;
	@SuppressWarnings("deprecation")
	private BooleanEvent managedOnExtMemoryChanged;
	private ManagedSimpleEvent managedOnMemoryMapUpdate;
	private ManagedTargetIOEventToStringEvent managedOnStdOut;
	private ManagedTargetIOEventToStringEvent managedOnStdErr;
	private ManagedObjectEvent<IStdInDialog> managedOnStdIn;
	private ManagedObjectEvent<IGelTextOutData> managedOnGELTextOut;
	private ManagedSimpleEvent managedOnContinuousRefreshUpdate;
	private ManagedSimpleEvent managedOnRealtimeModeSwitch;
	private ManagedStringEvent managedOnFatal;
	private ManagedStringEvent managedOnError;
	private ManagedStringEvent managedOnWarning;
	private ManagedStringEvent managedOnInfo;
	private ManagedObjectEvent<ITargetPropertyData> managedOnPropertyGet;
	private ManagedObjectEvent<ITargetPropertyData> managedOnPropertySet;
	private ManagedSimpleEvent managedOnAllowedUserAccessesChanged;
	private final ManagedNumberToObjectEvent<IRefreshEventData> managedOnRefresh;
	private ManagedObjectEvent<IControlPointEventData> managedOnControlPointHit;
	private ManagedSimpleEvent managedOnGelFileListChanged;
	private final ISimpleEvent legacyOnRefresh;

	// ***Properties***
	private final IProcessorInfo processorInfo;

	DspUser(DspTask parentTask, dsIDspUser user, IProcessorInfo processorInfo,
			IBreakpointManager breakpointManager, IRegisterServer regServer) {
		super(user);

		this.processorInfo = processorInfo;
		this.parentTask = parentTask;
		this.breakpointManager = breakpointManager;
		this.registerServer = regServer;

		// Query the XPCOM interfaces by their interface IDs.
		wrappedDspUserBreakpoints = (dsIDspUserBreakpoints) wrappedObject.queryInterface(dsIDspUserBreakpoints.DSIDSPUSERBREAKPOINTS_IID);
		wrappedExpressionEvaluation = (dsIExpressionEvaluation) wrappedObject.queryInterface(dsIExpressionEvaluation.DSIEXPRESSIONEVALUATION_IID);
		wrappedMemoryAccess = (dsIMemoryAccess) wrappedObject.queryInterface(dsIMemoryAccess.DSIMEMORYACCESS_IID);
		wrappedMemoryMap = (dsIMemoryMap) wrappedObject.queryInterface(dsIMemoryMap.DSIMEMORYMAP_IID);
		wrappedRegisterAccess = (dsIRegisterAccess) wrappedObject.queryInterface(dsIRegisterAccess.DSIREGISTERACCESS_IID);
		wrappedRunControl = (dsIRunControl) wrappedObject.queryInterface(dsIRunControl.DSIRUNCONTROL_IID);
		wrappedSourceStepping = (dsISourceStepping) wrappedObject.queryInterface(dsISourceStepping.DSISOURCESTEPPING_IID);
		wrappedSymbolManagerEvents = (dsISymbolManagerEvents) wrappedObject.queryInterface(dsISymbolManagerEvents.DSISYMBOLMANAGEREVENTS_IID);
		wrappedResetControlEvents = (dsIResetControlEvents) wrappedObject.queryInterface(dsIResetControlEvents.DSIRESETCONTROLEVENTS_IID);
		wrappedTargetIO = (dsITargetIO) wrappedObject.queryInterface(dsITargetIO.DSITARGETIO_IID);
		wrappedProgramLoaderEvents = (dsIProgramLoaderEvents) wrappedObject.queryInterface(dsIProgramLoaderEvents.DSIPROGRAMLOADEREVENTS_IID);
		wrappedRunControlEvents = (dsIRunControlEvents) wrappedObject.queryInterface(dsIRunControlEvents.DSIRUNCONTROLEVENTS_IID);
		wrappedGELTextOutEvent = (dsIGELTextOutEvent) wrappedObject.queryInterface(dsIGELTextOutEvent.DSIGELTEXTOUTEVENT_IID);
		wrappedErrorOutput = (dsIErrorOutput) wrappedObject.queryInterface(dsIErrorOutput.DSIERROROUTPUT_IID);
		wrappedRefreshControl = (dsIRefreshControl) wrappedObject.queryInterface(dsIRefreshControl.DSIREFRESHCONTROL_IID);
		wrappedRefreshEvents = (dsIRefreshEvents) wrappedObject.queryInterface(dsIRefreshEvents.DSIREFRESHEVENTS_IID);
		wrappedControlPointControl = (dsIControlPointControl) wrappedObject.queryInterface(dsIControlPointControl.DSICONTROLPOINTCONTROL_IID);
		wrappedTargetProperties = (dsITargetProperties) wrappedObject.queryInterface(dsITargetProperties.DSITARGETPROPERTIES_IID);
		wrappedRouterSystemFeatures = (dsIRouterSystemFeatures) wrappedObject.queryInterface(dsIRouterSystemFeatures.DSIROUTERSYSTEMFEATURES_IID);
		wrappedGelFileListEvents = (dsIGelFileListEvents) wrappedObject.queryInterface(dsIGelFileListEvents.DSIGELFILELISTEVENTS_IID);

		// ***Event Assignments***
		managedOnHalt = new ManagedObjectEvent<IEventData<IDspValue>>(wrappedRunControlEvents.onHalt(),
				new HaltEventDataTranslator());
		managedOnRunning= new ManagedSimpleEvent(wrappedRunControlEvents.onRunning());
		managedOnTargetHaltDetected = new ManagedNumberEvent(wrappedRunControlEvents.onTargetHaltDetected());
		managedOnRestart = new ManagedNumberEvent(wrappedRunControlEvents.onRestart());
		managedOnAlreadyRunning = new ManagedSimpleEvent(wrappedRunControlEvents.onAlreadyRunning());
		managedOnPowerStatusChanged = new ManagedSimpleEvent(wrappedRunControlEvents.onPowerStatusChanged());
		managedOnSecureStatusChanged = new ManagedSimpleEvent(wrappedRunControlEvents.onSecureStatusChanged());
		managedOnExecutionStatusChanged = new ManagedSimpleEvent(wrappedRunControlEvents.onExecutionStatusChanged());
		managedOnEmulatorReset= new ManagedSimpleEvent(wrappedResetControlEvents.onEmulatorReset());
		managedOnHaltOnResetChanged= new ManagedSimpleEvent(wrappedResetControlEvents.onHaltOnResetChanged());
		managedOnHeldInReset = new ManagedSimpleEvent(wrappedResetControlEvents.onHeldInReset());
		managedOnReset = new ManagedNumberEvent(wrappedResetControlEvents.onReset());
		managedOnStartFileLoad = new ManagedSimpleEvent(wrappedProgramLoaderEvents.onStartFileLoad());
		managedOnPriorityFileLoaded = new ManagedPriorityObjectEvent<IPriorityFileLoadedEventData>(wrappedProgramLoaderEvents.onPriorityFileLoaded(),new PriorityFileLoadedEventDataTranslator());
		managedOnFileLoaded = new ManagedObjectEvent<IFileLoadedEventData>(wrappedProgramLoaderEvents.onFileLoaded(),
				new FileLoadedEventDataTranslator());
		managedOnNewSymbols = new ManagedBooleanEvent(wrappedSymbolManagerEvents.onNewSymbols());
		managedOnNewSymbolsOffline = new ManagedSimpleEvent(wrappedSymbolManagerEvents.onNewSymbolsOffline());
		// Not backed by any native event, so it never fires from the debugger.
		managedOnExtMemoryChanged = new BooleanEvent();
		managedOnMemoryMapUpdate = new ManagedSimpleEvent(wrappedMemoryMap.onMemoryMapUpdate());
		managedOnStdErr = new ManagedTargetIOEventToStringEvent(wrappedTargetIO.onStdErr());
		managedOnStdOut = new ManagedTargetIOEventToStringEvent(wrappedTargetIO.onStdOut());
		managedOnStdIn = new ManagedObjectEvent<IStdInDialog>(wrappedTargetIO.onStdIn(), new StdInEventDataTranslator());
		managedOnGELTextOut = new ManagedObjectEvent<IGelTextOutData>(wrappedGELTextOutEvent.onGELTextOut(),
				new GELTextOutDataTranslator());
		managedOnFatal = new ManagedStringEvent(wrappedErrorOutput.onFatal());
		managedOnError = new ManagedStringEvent(wrappedErrorOutput.onError());
		managedOnWarning = new ManagedStringEvent(wrappedErrorOutput.onWarning());
		managedOnInfo = new ManagedStringEvent(wrappedErrorOutput.onInfo());

		managedOnAllowedUserAccessesChanged = new ManagedSimpleEvent(wrappedRefreshControl.onAllowedUserAccessesChanged());
		managedOnRefresh = new ManagedNumberToObjectEvent<IRefreshEventData>(wrappedRefreshEvents.onRefresh(), new RefreshEventDataTranslator());
		// The legacy plain onRefresh event is derived from managedOnRefresh through
		// LegacyOnRefreshFilter rather than from the native event. It must be assigned after
		// managedOnRefresh and before the stepping caches that subscribe to onRefresh().
		legacyOnRefresh = new ObjectToSimpleEventAdapter<IRefreshEventData>(managedOnRefresh, new LegacyOnRefreshFilter());
		managedOnPropertyGet= new ManagedObjectEvent<ITargetPropertyData>(wrappedTargetProperties.onPropertyGet(), new TargetPropertyDataTranslator());
		managedOnPropertySet= new ManagedObjectEvent<ITargetPropertyData>(wrappedTargetProperties.onPropertySet(), new TargetPropertyDataTranslator());
		managedOnControlPointHit = new ManagedObjectEvent<IControlPointEventData>(wrappedControlPointControl.onControlPointHit(), new ControlPointControlEventDataTranslator());
		managedOnGelFileListChanged = new ManagedSimpleEvent(wrappedGelFileListEvents.onGelFileListChanged());

		// Create cache objects.
		addressSizeCache = new AddressSizeCache();

		// These caches are created after all events are assigned, including legacyOnRefresh,
		// because the SteppingAllowedCache constructor subscribes to several of them. Moving this
		// block above the event assignments would register against null events.
		getSrcStepIntoAllowedCache = new SteppingAllowedCache() {
			@Override protected Boolean fetchUncachedValue() {
				return wrappedSourceStepping.getStepIntoAllowed();
			}
		};

		getSrcStepOverAllowedCache = new SteppingAllowedCache() {
			@Override protected Boolean fetchUncachedValue() {
				return wrappedSourceStepping.getStepOverAllowed();
			}
		};

		getStepOutAllowedCache = new SteppingAllowedCache() {
			@Override protected Boolean fetchUncachedValue() {
				return wrappedSourceStepping.getStepOutAllowed();
			}
		};

		getAsmStepIntoAllowedCache = new SteppingAllowedCache() {
			@Override protected Boolean fetchUncachedValue() {
				return wrappedSourceStepping.getAsmStepIntoAllowed();
			}
		};

		getAsmStepOverAllowedCache = new SteppingAllowedCache() {
			@Override protected Boolean fetchUncachedValue() {
				return wrappedSourceStepping.getAsmStepOverAllowed();
			}
		};
	}

	/**
	 * The addBreakPointByExpression function places a breakpoint at the
	 * location given by the expression string, with an associated logical
	 * condition. The breakpoint is added to the breakpoint manager and
	 * enabled. A breakpoint manager failure is thrown as a RuntimeException.
	 *
	 * @param bkptExpression
	 *            Symbolic location of the breakpoint.
	 * @param condition
	 *            This is a conditional expression, which when evaluated, yields
	 *            an integer result. An empty string is considered as a TRUE
	 *            condition.
	 */
	@Override
	public void addBreakPointByExpression(String bkptExpression, String condition) {
		// A breakpoint that enable() rejects stays added but disabled.
		try {
			IBreakpoint breakpoint = breakpointManager.createBreakpoint(0);
			IBreakpointLocation location = breakpointManager.createLocation();
			location.setSymbolicLocation(bkptExpression);
			// The location is attached before the condition is set and before the breakpoint is
			// added to the manager, so the manager receives it fully configured.
			breakpoint.setPrecisePCBreak(location);
			location = null;
			breakpoint.setLogicalCondition(condition);
			breakpointManager.add(breakpoint);
			breakpointManager.enable(breakpoint);
			breakpoint = null;
		}
		catch(IBreakpointManager.BreakpointException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The addBreakPointByLine function specifies a breakpoint with an
	 * associated condition at a particular source line. The execution waits
	 * until the condition is true. If the condition is true, an +onHalt
	 * notification occurs when the target reaches the source line.
	 *
	 * @param srcFileName
	 *            Source file name of the line where breakpoint is to be put.
	 * @param lineNumber
	 *            Line number where the breakpoint is to be put.
	 * @param condition
	 *            This is a conditional expression, which when evaluated, yeilds
	 *            an int result. If the expression evaluates to a non-zero value
	 *            (i.e. TRUE), the breakpoint is enabled. The breakpoint is
	 *            disabled if the expression evaluates to zero (i.e. FALSE).
	 *            Note that the language of the breakpoint condition expression
	 *            must be same as that of the binary. An empty string is
	 *            considered as a TRUE condition.
	 */
	@Override
	public void addBreakPointByLine(String srcFileName, int lineNumber,	String condition) {
		wrappedDspUserBreakpoints.addBreakPointByLine(srcFileName, lineNumber,
				condition);
	}

	/**
	 * The addBreakpoint function specifies a breakpoint at a particular
	 * address. The execution waits until the condition expression specified as
	 * the second argument of the function is TRUE. If the condition is TRUE at
	 * <addr> the execution stops and an event notification occurs.
	 *
	 * @param addr
	 *            Program counter value where breakpoint is to be put.
	 * @param condition
	 *            This is a conditional expression, which when evaluated, yeilds
	 *            an integer result. If the expression evaluates to a non-zero
	 *            value (i.e. TRUE), the breakpoint is enabled. The breakpoint
	 *            is disabled if the expression evaluates to zero (i.e. FALSE).
	 *            An empty string is considered as a TRUE condition.
	 */
	@Override
	public void addBreakpoint(IDspValue addr, String condition) {
		// Breakpoint and memory calls pass getWrappedTargetData(), while the probe-point calls
		// below pass getWrappedObject(). Each form is what its native method is given here. addr
		// must be a DspValue.
		wrappedDspUserBreakpoints.addBreakPoint(
				((DspValue) addr).getWrappedTargetData(), condition);
	}

	@Override
	public void addProbePointFileIO(String strFileIO, IDspValue ioAddr,
			int ioLength, boolean inout, IDspValue profileAddr, String condition) {
		// ioAddr and profileAddr must both be DspValue instances; a null for either throws
		// NullPointerException.
		wrappedDspUserBreakpoints.addProbePointFileIO(strFileIO,
				((DspValue) ioAddr).getWrappedObject(), ioLength, inout,
				((DspValue) profileAddr).getWrappedObject(), condition);
	}

	@Override
	public void addProbePointFileIOByLine(String strFileIO,
			IDspValue ioAddr, int ioLength, boolean inout,
			String strFileName, int lineNumber, String condition) {
		wrappedDspUserBreakpoints.addProbePointFileIOByLine(strFileIO,
				((DspValue) ioAddr).getWrappedObject(), ioLength, inout,
				strFileName, lineNumber, condition);
	}

    private final class AddressSizesInBits {
        /**
         * pageNumbers and sizesPerPage are parallel arrays. sizesPerPage must be at least as long
         * as pageNumbers or the loop throws ArrayIndexOutOfBoundsException. If a page number
         * appears twice, the later size wins.
         */
        public AddressSizesInBits(short[] pageNumbers, short[] sizesPerPage, boolean safeToCache ) {
            for (int i = 0; i < pageNumbers.length; i++) {
                pageToSizeMap.put(pageNumbers[i], sizesPerPage[i]);
            }

            this.safeToCache = safeToCache;
        }
        private final Map<Short, Short> pageToSizeMap = new HashMap<Short, Short>();
        private final boolean safeToCache;

        /**
         * A page missing from the map is looked up as page 0 instead. If page 0 is missing too, as
         * with the empty arrays returned before any target is connected, get() yields null and the
         * unboxing to int throws NullPointerException.
         */
        public int get(short pageNumber) {
            // Unknown pages fall back to page 0.
            if (!pageToSizeMap.containsKey(pageNumber))
                pageNumber = 0;
            return pageToSizeMap.get(pageNumber);
        }

        public boolean isSafeToCache() {
            return safeToCache;
        }
    }

    /**
     * Fetches the address size in bits for each page from the debugger and returns
     * the results in a AddressSizesInBits object.
     */
    private AddressSizesInBits uncachedAddrSizeInBits() {
    	// Required input variables
		long[] arraySize = new long[1];
		// The native call fills element 0 of each one-element array with the result array.
		// arraySize receives the count but is not read afterwards; the lengths of the returned
		// arrays are used instead.
		short[][] pageNumbers = new short[1][]; // 1 element *2d* array to allow passing via reference as *out* variable.
		short[][] sizesPerPage = new short[1][];

		// The boolean result is the debugger's verdict on whether these sizes may be cached, not a
		// success flag.
		boolean safeToCache = wrappedMemoryAccess.addrSizeInBits(arraySize, pageNumbers, sizesPerPage);
		return new AddressSizesInBits(pageNumbers[0], sizesPerPage[0], safeToCache);
    }

    /**
     * Class for caching values returned by the addrSizeInBits() API. All of the pages are
     * fetched together, and once the debugger reports the result as safe to cache the
     * same map of values is returned every time.
     */
    private final class AddressSizeCache {
        /**
         * volatile so that a thread seeing cacheValid == true also sees the stored cache value
         * written before it.
         */
        private volatile boolean cacheValid = false;
        private AddressSizesInBits cache = null;

        /**
         * The field is read once into a local, so the null check and the return act on the same
         * reference. Until the debugger reports a result as cacheable, every call fetches again.
         * Two threads may both fetch at the same time; each stores its own result, and the later
         * store wins.
         */
        public AddressSizesInBits fetch() {
            AddressSizesInBits value = cache;
            if (null == value || !cacheValid) {
                // Get from uncached API and reset to that value.
                value = uncachedAddrSizeInBits();
                cache = value;

                // Only cache the AddressSizesInBits if it's safe to do so. If there are
                // no targets connected to the core yet then the debugger will return
                // empty arrays but will also tell us not to cache those results, because
                // eventually the set of target can change.
                if (value.isSafeToCache()) {
                    // Once set, this is never cleared here, so a cacheable result is kept for the
                    // life of this object.
                    cacheValid = true;
                }
            }

            return value;
        }

        public AddressSizeCache() {}
    }
    private final AddressSizeCache addressSizeCache;

	@Override
	public int addrSizeInBits(short pageNumber) {
        return addressSizeCache.fetch().get(pageNumber);
	}

	@Override
	public short addressableDataSizeInBits(short pageNum) {
		return wrappedMemoryAccess.addressableDataSizeInBits(pageNum);
	}

	@Override
	public boolean breakPointSet(IDspValue bkptAddr) {
		return wrappedDspUserBreakpoints.breakPointSet(((DspValue) bkptAddr)
				.getWrappedTargetData());
	}

	@Override
	public boolean breakPointSetByLine(String srcFileName, int lineNumber) {
		return wrappedDspUserBreakpoints.breakPointSetByLine(srcFileName,
				lineNumber);
	}

	/**
	 * The capableLowPowerRun function queries whether the LowPowerRun operation
	 * is supported on the current device. LowPowerRun on some devices
	 * might not be supported. This function returns a true value if and only if
	 * LowPowerRun is supported on the target.
	 */
	@Override
	public boolean capableLowPowerRun() {
		return wrappedRunControl.getCapableLowPowerRun();
	}

	/**
	 * The connectionStatus function returns the connection status of the
	 * current debugging session.
	 */
	@Override
	public int connectionStatus() {
		// Any connection state other than the four listed throws instead of mapping to a number.
		switch (parentTask.getTargetConnection().getConnectionStatus()) {
			case CONNECTED:
				return dsIConnectDisconnect.CONNECTED;
			case CONNECTING:
				return 1;
			case DISCONNECTED:
				return dsIConnectDisconnect.DISCONNECTED;
			case DISCONNECTING:
				return dsIConnectDisconnect.DISCONNECTING;
			default:
				throw new RuntimeException("Unknown connection type");
		}
	}

	/**
	 * The createDisAsmManager function creates an IDisAsmManager object for use
	 * in querying disassembly information.
	 */
	@Override
	public IDisAsmManager createDisAsmManager() {
		return parentTask.createDisAsmManager();
	}

	/**
	 * The createDspMemory function associates an IDspMemory object with a block
	 * of target memory. The block of memory begins at <startAddress>. <length>
	 * must be the number of addressable units in the IDspMemory object.
	 *
	 * @param startAddress
	 *            The start address of the memory block to be read.
	 * @param length
	 *            The extent of the memory block to be read. This argument is in
	 *            numbers of addressable units.
	 * @param pageNumber
	 *            The memory page, where the memory object resides.
	 */
	@Override
	public IDspMemory createDspMemory(IDspValue startAddress, int length,
			short pageNumber) {
		return new DspMemory(wrappedMemoryAccess.createMemory(
				((DspValue) startAddress).getWrappedTargetData(), length,
				pageNumber));
	}

	@Deprecated
	@Override
	public IDspRegister createDspRegister(int startRegisterID) {
		// Only one register, starting at the given ID, is covered.
		return new DspRegister(wrappedRegisterAccess.createDspRegister(
				BigInteger.valueOf(startRegisterID), 1L));
	}

	/**
	 * The createDspValue function creates an IDspValue of simple data type type
	 * and with value equal to intialValue.
	 *
	 * @param type
	 *            The data type.
	 * @param initialValue
	 *            The initial value of the object.
	 */
	@Override
	public IDspValue createDspValue(int type, int initialValue) {
		// The int type code is narrowed to short, so values outside the short range wrap.
		return new DspValue(wrappedObject.createTargetData((short) type,
				initialValue));
	}

	/**
	 * The createDspValue function creates an IDspValue of simple data type type
	 * and with value equal to intialValue.
	 *
	 * @param type
	 *            The data type.
	 * @param initialValue
	 *            The initial value of the object.
	 */
	@Override
	public IDspValue createDspValue(IDspValue.Type type, int initialValue) {
		return new DspValue(wrappedObject.createTargetData(
				DspValue.translateFromDspValueTypeEnum(type), initialValue));
	}

	/**
	 * The createDspValue function creates an IDspValue of simple data type type
	 * and with value equal to intialValue.
	 *
	 * @param type
	 *            The data type.
	 * @param initialValue
	 *            The initial value of the object.
	 */
	@Override
	public IDspValue createDspValue(IDspValue.Type type, long initialValue) {
		// 64-bit initial values go through the memory-access interface, not the user object as in
		// the int overloads.
		return new DspValue(wrappedMemoryAccess.createTargetData64(
				DspValue.translateFromDspValueTypeEnum(type), initialValue));
	}

	@Override
	public boolean disconnectCapable() {
		return parentTask.getTargetConnection().disconnectCapable();
	}

	@Override
	public int enableMemoryMap(boolean bMapOn) {
		return wrappedMemoryMap.enableMemoryMap(bMapOn);
	}

	/**
	 * Internal method to help other find method. Also returns the section
	 * attribute in holdAttribute[0].
	 */
	private boolean internalFindMemoryMapSection(IDspValue ulAddress, short usPage,
			IDspValue pStartAddress, IDspValue pEndAddress, boolean[] bReadable,
			boolean[] bWriteable, String[] holdAttribute) {
		// All value arguments must be DspValue instances, or the casts throw ClassCastException.
		// The boolean arrays need at least one element, since the results are written to index 0.
		dsITargetData addressValue = ((DspValue) ulAddress).getWrappedTargetData();
		return wrappedMemoryMap.findMemoryMapSection(addressValue, usPage,
				((DspValue) pStartAddress).getWrappedTargetData(),
				((DspValue) pEndAddress).getWrappedTargetData(), bReadable, bWriteable, holdAttribute);
	}

	/**
	 * The findMemoryMapSection function can be used to find the start address
	 * <pStartAddress> and the end address <pEndAddress> of a memory map section
	 * in which another address <ulAddress> lies. The function also yeilds
	 * attributes of the memory map section as a <bReadable> and <bWriteable>
	 * arguments. The <bReadable> attribute of the memory map section stored as
	 * an element of <bReadable>[0] can be used to tell whether the memory map
	 * section is readable or not. Likewise, the <bWriteable> attribute of the
	 * memory map section stored as an element of <bWriteable>[0] can be used
	 * to tell whether the memory map section is writeable or not.
	 */
	@Override
	public boolean findMemoryMapSection(IDspValue ulAddress, short usPage,
			IDspValue pStartAddress, IDspValue pEndAddress, boolean[] bReadable, boolean[] bWriteable) {
		// The section attribute is fetched but discarded; only the overload returning
		// MemoryMapInfo exposes it.
		final String[] holdAttribute = {""};
		return internalFindMemoryMapSection(ulAddress, usPage, pStartAddress,
				pEndAddress, bReadable, bWriteable, holdAttribute);
	}

	/**
	 * The freeRun function allows the program to run beyond a breakpoint
	 * without halting.
	 */
	@Override
	public void freeRun() {
		wrappedRunControl.freeRun();
	}

	/**
	 * The getDspRegisterID function returns the target-specific value which is
	 * used to specify the register's id while dealing with IDspRegister objects
	 *
	 * @param name
	 *            Target specific register name used to specify the name for the
	 *            register, which value is to be returned.
	 *
	 * @returns The ID of the register is returned if a register is found whose
	 *          name matches <name> . Id of -1 is returned if a match is not
	 *          found.
	 */
	@Override
	public int getDspRegisterID(String name) {
		// The register's address is used as its ID; -1 marks a name with no match.
		IRegister regInfo = this.registerServer.findRegisterByName(name);
		if (null != regInfo ) {
			return regInfo.getAddress();
		} else {
			return -1;
		}
	}

	/**
	 * The getFP function returns the value of the frame pointer.
	 *
	 * @param fp
	 *            The value of frame pointer is returned in this parameter.
	 */
	@Override
	public void getFP(IDspValue fp) {
		wrappedRegisterAccess.getFP(((DspValue) fp).getWrappedTargetData());
	}

	/**
	 * Returns whether global breakpoints are enabled.
	 */
	@Override
	public boolean getGlobalBreakpoints() {
		// Global breakpoint state lives in the parent task and is shared by every DspUser of that
		// task.
		return getParentTask().getGlobalBreakpoints().isEnabled();
	}

	/**
	 * Returns the mapOn property for the target.
	 *
	 * @return mapOn property for the target.
	 */
	@Override
	public boolean getMapOn() {
        return wrappedMemoryMap.getMapOn();
	}

	@Override
	public boolean getMemoryReadable(short pageNum, IDspValue startAddress,
			IDspValue length) {
		return wrappedMemoryMap.memoryReadable(pageNum,
				((DspValue) startAddress).getWrappedTargetData(),
				((DspValue) length).getWrappedTargetData());
	}

	@Override
	public boolean getMemoryWritable(short pageNum, IDspValue startAddress,
			IDspValue length) {
		return wrappedMemoryMap.memoryWritable(pageNum,
				((DspValue) startAddress).getWrappedTargetData(),
				((DspValue) length).getWrappedTargetData());
	}

	@Override
	public IOnChipAnalysis getOnChipAnalysis() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The getPC function returns the value of the program counter.
	 *
	 * @param pc
	 *            The value of the program counter is returned in this
	 *            parameter.
	 */
	@Override
	public void getPC(IDspValue pc) {
		wrappedRegisterAccess.getPC(((DspValue) pc).getWrappedTargetData());
	}

	/**
	 * The getPinConnect function returns the IPinConnect object associated with
	 * the current IDspUser object.
	 */
	@Override
	public IPinConnect getPinConnect() {
		return parentTask.getPinConnect();
	}

	@Override
	public IPipeLine getPipeLine() {
		// unsupported function
		throw new UnsupportedOperationException();
	}

	/**
	 * The getPortConnect function returns the IPortConnect object associated
	 * with the current IDspuser object.
	 */
	@Override
	public IPortConnect getPortConnect() {
		return parentTask.getPortConnect();
	}

	/*
	 * getPower() is not supported.
	 */
	@Override
	public boolean getPower() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getProcessorID() {
		return processorInfo.getProcessorID();
	}

	/*
	 * getSecure() is not supported.
	 */
	@Override
	public boolean getSecure() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The getSymbolManager function returns an ISymbolManager object associated
	 * with a target.
	 */
	@Override
	public ISymbolManager getSymbolManager() {
		return parentTask.getSymbolManager();
	}

	@Override
	public boolean getSymbolValue(String symbolName, IDspValue symbolValue) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getTargetFamilyID() {
		return processorInfo.getTargetFamilyID();
	}

	@Override
	public int getTargetRev() {
		return processorInfo.getTargetRev();
	}

	@Override
	public int getTargetSubFamilyID() {
		return processorInfo.getTargetSubFamilyID();
	}

	@Override
	public int getTargetType() {
		return processorInfo.getTargetType();
	}

	/*
	 * getTaskRunningState()
	 *
	 * Returns the running state for the target core.
	 */
	@Override
	public int getTaskRunningState() {
		// Null out arrays are passed, so power and security flags are not returned to the caller.
		// getTaskRunningState and getTaskRunningState2 behave identically.
		boolean[] vbPowered = null;
		boolean[] vbSecured = null;

		return getTaskRunningState3(vbPowered, vbSecured);
	}

	/*
	 * getTaskRunningState2()
	 *
	 * Returns the running state for the target core.
	 */
	@Override
	public int getTaskRunningState2() {
		boolean[] vbPowered = null;
		boolean[] vbSecured = null;

		return getTaskRunningState3(vbPowered, vbSecured);
	}

	/*
	 * getTaskRunningState3()
	 *
	 * Returns the running state for the target core.
	 */
	@Override
	public int getTaskRunningState3(boolean[] vbPowered, boolean[] vbSecured) {
        // exeState is filled by the native call but never read. The method returns the call's own
        // int result.
        int[] exeState = {0};

        return wrappedRunControl.getExecutionState(vbPowered, vbSecured, exeState);
	}

	/**
	 * The halt function stops the execution of the program. The next call to
	 * run or freerun will continue from the current point.
	 */
	@Override
	public void halt() {
		wrappedRunControl.halt();
	}

	/**
	 * The lowPowerRun function is not supported.
	 */
	@Override
	public void lowPowerRun() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The memoryWrite function is not supported.
	 */
	public void memoryWrite(IDspMemory dspMemObj, boolean writeForAllPages) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The modifyMemoryMap function can be used to change the readable or
	 * writeable property of a single memory map section or to add a new memory
	 * mapped section, which may be readable or writeable or both.
	 *
	 * @param startAddress
	 *            startAddress from where the memory map section (replace or
	 *            insert) is to be applied
	 * @param endAddress
	 *            endAddress uptill where the memory map section (replace or
	 *            insert) is to be applied
	 * @param pageNumber
	 *            Page on which the new memory sections are to be applied.
	 * @param readable
	 *            if (true) memory is readable.
	 * @param writable
	 *            if (true) memory is writable.
	 */
	@Override
	public void modifyMemoryMap(IDspValue startAddress, IDspValue endAddress,
			short pageNumber, boolean readable, boolean writable) {
		wrappedMemoryMap.modifyMemoryMap(
				((DspValue) startAddress).getWrappedTargetData(),
				((DspValue) endAddress).getWrappedTargetData(), pageNumber,
				readable, writable);
	}

	@Override
	public short numberOfMemoryPages() {
		return wrappedMemoryAccess.getNumberOfMemoryPages();
	}

	@Override
	public boolean probePointSet(IDspValue probeptAddr) {
		return wrappedDspUserBreakpoints.probePointSet(((DspValue) probeptAddr)
				.getWrappedTargetData());
	}

	public boolean probePointSetByLine(String srcFileName, int lineNumber) {
		return wrappedDspUserBreakpoints.probePointSetByLine(srcFileName,
				lineNumber);
	}

	/**
	 * Removes a breakpoint at the specified location, if it exists.
	 *
	 * @param addr
	 *            The address of the breakpoint to be removed.
	 */
	@Override
	public void removeBreakpoint(IDspValue addr) {
		wrappedDspUserBreakpoints.removeBreakPoint(((DspValue) addr)
				.getWrappedTargetData());
	}

	/**
	 * Removes a breakpoint at the specified source line, if it exists.
	 *
	 * @param srcFileName
	 *            The filename of the source containing the breakpoint to be
	 *            removed.
	 * @param lineNumber
	 *            The source line of the breakpoint to be removed.
	 */
	@Override
	public void removeBreakpointByLine(String srcFileName, int lineNumber) {
		wrappedDspUserBreakpoints.removeBreakPointByLine(srcFileName, lineNumber);
	}

	/**
	 * Requests that the program at the given path be loaded, or only its
	 * symbols when symbolsOnlyLoad is true.
	 *
	 * @param programPath
	 *            The file to load.
	 * @param symbolsOnlyLoad
	 *            true for no program
	 */
	@Override
	public void requestFileLoad(String programPath, boolean symbolsOnlyLoad) {
		// Both load paths pass a null callback, so the caller is not notified of completion here
		// and must use the load events instead.
		if (symbolsOnlyLoad)
			parentTask.getSymbolManager().requestSymbolLoad(programPath, null);
		else
			parentTask.getSymbolManager().requestFileLoad(programPath, null);
	}

	/**
	 * Returns true if a program is loaded on the target, false otherwise.
	 */
	@Override
	public boolean isProgramLoaded() {
		return parentTask.getSymbolManager().isProgramLoaded();
	}

	/**
	 * Request reload if there has already been at least one program/symbol
	 * loaded.
	 */
	@Override
	public void requestReload() {
		// Reloads through the symbol manager with no callback.
		parentTask.getSymbolManager().requestFileReload(null);
	}

	/**
	 * The reset function issues the default reset of the target.
	 */
	@Override
	public void reset() {
		parentTask.getResetManager().getAdvancedResets().getDefaultReset().issueReset();
	}

	/**
	 * The restart function allows the language-level program to begin execution
	 * from the beginning of the program.
	 */
	@Override
	public void restart() {
		wrappedRunControl.restart();
	}

	/**
	 * Internal helper method to determine if it is a safe condition to allow
	 * the user to restart.
	 *
	 * @return Returns true if restart is allowed.
	 */
	@Override
	public boolean isRestartAllowed() {
		// Register writes must be allowed and at least one symbol file must be loaded
		return allowUserToPerform(AccessType.ACCESS_TYPE_REGISTER_WRITE)
				&& 0 != parentTask.getSymbolManager().getSymbolPackage().getNumSymbolFiles();
	}
	/**
	 * The run function starts execution of the user program at the current PC
	 * location. This function is asynchronous. The calling thread does not
	 * wait for the run operation to finish.
	 *
	 * @param condition
	 *            This argument is the symbolic representation of the condition
	 *            under which the program is halted.
	 */
	@Override
	public void run(String condition) {
		// Running is refused with UnsupportedOperationException when the native side reports no
		// execution control. The run itself is asynchronous.
		if (!capableExecutionControl())
			throw new UnsupportedOperationException();

		wrappedRunControl.runWithCondition(condition);
	}

	/**
	 * The run function starts execution of the user program at the current PC
	 * location. This function is asynchronous. The calling thread does not
	 * wait for the run operation to finish.
	 */
	@Override
	public void run() {
		if (!capableExecutionControl())
			throw new UnsupportedOperationException();

		wrappedRunControl.run();
	}

	/**
	 * Setting this property enables or disables global breakpoints.
	 *
	 * @param value
	 *            <code>true</code> to set global breakpoints.
	 * @see #getGlobalBreakpoints()
	 */
	@Override
	public void setGlobalBreakpoints(boolean value) {
		getParentTask().getGlobalBreakpoints().enable(value);
	}

	/**
	 * The targetConnect function initializes the connection between the
	 * debugger framework and the target.
	 */
	@Override
	public void targetConnect() {
		// A null argument is passed, so no completion callback is registered here.
		parentTask.getTargetConnection().targetConnect(null);
	}

	/**
	 * The targetDisconnect disconnects the connection between the debug
	 * framework and the target.
	 */
	@Override
	public void targetDisconnect() {
		parentTask.getTargetConnection().targetDisconnect(null);
	}

	/**
	 * The targetDisconnect disconnects the connection between the debug
	 * framework and the target. The parameter is ignored.
	 */
	@Override
	public void targetDisconnect(boolean shutdown) {
		// The shutdown flag has no effect; both overloads disconnect the same way.
		targetDisconnect();
	}

	/**
	 * The wordSizeInBits function returns the word size, in bits, of the
	 * given page.
	 *
	 * @param pageNumber
	 *            Page number specified in memory models
	 */
	@Override
	public int wordSizeInBits(short pageNumber) {
		return wrappedMemoryAccess.wordSizeInBits(pageNumber);
	}

	public dsIExpressionEvaluation getWrappedExpressionEvaluation() {
		return wrappedExpressionEvaluation;
	}

	public dsIMemoryAccess getWrappedMemoryAccess() {
		return wrappedMemoryAccess;
	}

	public dsIRegisterAccess getWrappedRegisterAccess() {
		return wrappedRegisterAccess;
	}

	// ***Caches***
	private volatile Boolean capableFreeRunCache = null;
	private final SteppingAllowedCache getSrcStepIntoAllowedCache;
	private final SteppingAllowedCache getSrcStepOverAllowedCache;
	private final SteppingAllowedCache getStepOutAllowedCache;
	private final SteppingAllowedCache getAsmStepIntoAllowedCache;
	private final SteppingAllowedCache getAsmStepOverAllowedCache;

	// ***Methods***
	/**
	 * The capableFreeRun function queries whether the FreeRun operation is
	 * supported on the current device. The result is cached after the first
	 * query.
	 */
	@Override
	public boolean capableFreeRun() {
		// Unlike the stepping caches, this result is never invalidated, so a later change in
		// free-run capability is not seen. Racing first callers may each query the native side;
		// they store the same kind of value.
		if (null == capableFreeRunCache) {
			capableFreeRunCache = wrappedRunControl.getCapableFreeRun();
		}
		return capableFreeRunCache;
	}

	@Override
	public IDspUser.MemoryMapInfo findMemoryMapSection(IDspValue ulAddress, short usPage) {
		// Both bounds start as zero pointers and are recast to the unsigned type that best fits
		// this page's address width. The native lookup then writes into values of the right size.
		// For example, if addrSizeInBits(usPage) returns 32, both bounds become an unsigned type
		// of 32 bits.
		IDspValue startValue = createDspValue(IDspValue.Type.POINTER, 0L);
		IDspValue endValue = createDspValue(IDspValue.Type.POINTER, 0L);
		// This fails as described at AddressSizesInBits.get when neither usPage nor page 0 has a
		// known address size.
		IDspValue.Type holdTypeToCast = startValue.bestMatchedUDataTypeType(addrSizeInBits(usPage),usPage);

		IDspValue holdValue = startValue.typeCast(DspValue.translateFromDspValueTypeEnum(holdTypeToCast), 0);
		// typeCast returns a new value, so the original must be disposed here or it is leaked. The
		// cast result replaces it.
		startValue.dispose();
		startValue = holdValue;

		holdValue = endValue.typeCast(DspValue.translateFromDspValueTypeEnum(holdTypeToCast), 0);
		endValue.dispose();
		endValue = holdValue;
		holdValue = null;

		boolean[] bReadable = new boolean[] {false};
		boolean[] bWritable = new boolean[] {false};
		String[] strAttribute = new String[] {""};
		MemoryMapInfo memoryMapInfo = null;

		boolean ret = internalFindMemoryMapSection(ulAddress, usPage, startValue,
				endValue, bReadable, bWritable, strAttribute);

		// The bounds are read into the result before the temporaries are disposed below; reversing
		// the order would read disposed values. The result is built even when ret is false,
		// holding whatever the lookup left in the bounds, possibly still zero.
		memoryMapInfo = new MemoryMapInfo(ret, bReadable[0],
				bWritable[0], startValue.toLong(), endValue.toLong(), usPage, strAttribute[0]);

		// Dispose our temp start and end values
		startValue.dispose();
		startValue = null;
		endValue.dispose();
		endValue = null;

		return memoryMapInfo;
	}

	@Override
	public IDspUser.MemoryMapInfo64 findMemoryMapSection64(IDspValue ulAddress, short usPage) {
		// Same steps as findMemoryMapSection, but the bounds are returned via toAddress() so that
		// addresses wider than a long's range are kept.
		IDspValue startValue = createDspValue(IDspValue.Type.POINTER, 0L);
		IDspValue endValue = createDspValue(IDspValue.Type.POINTER, 0L);
		IDspValue.Type holdTypeToCast = startValue.bestMatchedUDataTypeType(addrSizeInBits(usPage),usPage);

		IDspValue holdValue = startValue.typeCast(DspValue.translateFromDspValueTypeEnum(holdTypeToCast), 0);
		startValue.dispose();
		startValue = holdValue;

		holdValue = endValue.typeCast(DspValue.translateFromDspValueTypeEnum(holdTypeToCast), 0);
		endValue.dispose();
		endValue = holdValue;
		holdValue = null;

		boolean[] bReadable = new boolean[] {false};
		boolean[] bWritable = new boolean[] {false};
		String[] strAttribute = new String[] {""};
		MemoryMapInfo64 memoryMapInfo = null;

		boolean ret = internalFindMemoryMapSection(ulAddress, usPage, startValue,
				endValue, bReadable, bWritable, strAttribute);

		// toAddress() is read before dispose, as in the 32-bit variant.
		memoryMapInfo = new MemoryMapInfo64(ret, bReadable[0],
				bWritable[0], startValue.toAddress(), endValue.toAddress(), usPage, strAttribute[0]);

		// Dispose our temp start and end values
		startValue.dispose();
		startValue = null;
		endValue.dispose();
		endValue = null;

		return memoryMapInfo;
	}

	/**
	 * getISAFamily is not supported.
	 */
	@Override
	public String getISAFamily() {
		throw new UnsupportedOperationException();
	}

	/**
	 * isCompatibleCPUFamily is not supported.
	 */
	@Override
	public boolean isCompatibleCPUFamily(String programCPUFamily) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String nameOfMemoryPage(short pageNumber) {
		return wrappedMemoryAccess.nameOfPage(pageNumber);
	}

	public void setLocalFrame(IDspValue pc, IDspValue fp) {
		throw new UnsupportedOperationException();
	}

	public void writeToStream(String message, String tab, String stream) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasDebugStateToRestore() {
		return parentTask.getTargetConnection().hasDebugStateToRestore();
	}

	@Override
	public void restoreDebugState() {
		parentTask.getTargetConnection().restoreDebugState();
	}

	@Override
	public ISimpleEvent onAlreadyRunning() {
		return managedOnAlreadyRunning;
	}

	@Override
	public IObjectEvent<IEventData<IDspValue>> onHalt() {
		return managedOnHalt;
	}

	@Override
	public ISimpleEvent onPowerStatusChanged() {
		return managedOnPowerStatusChanged;
	}

	@Override
	public INumberEvent onRestart() {
		return managedOnRestart;
	}

	@Override
	public ISimpleEvent onRunning() {
		return managedOnRunning;
	}

	@Override
	public ISimpleEvent onSecureStatusChanged() {
		return managedOnSecureStatusChanged;
	}

	@Override
	public ISimpleEvent onExecutionStatusChanged() {
		return managedOnExecutionStatusChanged;
	}

	@Override
	public ISimpleEvent onEmulatorReset() {
		return managedOnEmulatorReset;
	}

	@Override
	public ISimpleEvent onHaltOnResetChanged() {
		return managedOnHaltOnResetChanged;
	}

	@Override
	public ISimpleEvent onHeldInReset() {
		return managedOnHeldInReset;
	}

	@Override
	public INumberEvent onReset() {
		return managedOnReset;
	}

	@Override
	public IObjectEvent<IFileLoadedEventData> onFileLoaded() {
		return managedOnFileLoaded;
	}

	@Override
	public ISimpleEvent onStartFileLoad() {
		return managedOnStartFileLoad;
	}

	@Override
	@Deprecated
	public IBooleanEvent onExtMemoryChanged() {
		return managedOnExtMemoryChanged;
	}

	@Override
	public IStringEvent onStdErr() {
		return managedOnStdErr;
	}

	@Override
	public IStringEvent onStdOut() {
		return managedOnStdOut;
	}

	@Override
	public IObjectEvent<IStdInDialog> onStdIn() {
		return managedOnStdIn;
	}

	@Override
	public IStringEvent onError() {
		return managedOnError;
	}

	@Override
	public IStringEvent onFatal() {
		return managedOnFatal;
	}

	@Override
	public IStringEvent onInfo() {
		return managedOnInfo;
	}

	@Override
	public IStringEvent onWarning() {
		return managedOnWarning;
	}

	@Override
	public ISimpleEvent onMemoryMapUpdate() {
		return managedOnMemoryMapUpdate;
	}

	@Override
	public IBooleanEvent onNewSymbols() {
		return managedOnNewSymbols;
	}

	@Override
	public ISimpleEvent onNewSymbolsOffline() {
		return managedOnNewSymbolsOffline;
	}

	@Override
	public IObjectEvent<IGelTextOutData> onTextOut() {
		return managedOnGELTextOut;
	}

	/**
	 * onGlobalBreakpointsChanged Fired when global breakpoints are
	 * enabled/disabled.
	 */
	@Override
	public IBooleanEvent onGlobalBreakpointsChanged() {
		return getParentTask().getGlobalBreakpoints().onGlobalBreakpointsChanged();
	}

	/**
	 * onWindowRefresh is not provided; always returns null.
	 */
	@Override
	public ISimpleEvent onWindowRefresh() {
		// Always null, so listeners cannot subscribe through this method.
		return null;
	}

	/**
	 * Event for the real time emulation mode bit having been switched and
	 * updates resuming. The event is never assigned, so this returns null.
	 */
	public ISimpleEvent onContinuousRefreshUpdate() {
		// This field is never assigned, so this returns null.
		return managedOnContinuousRefreshUpdate;
	}

	/**
	 * Event for the real time emulation mode bit having been switched by the
	 * debugger. The event is never assigned, so this returns null.
	 */
	public ISimpleEvent onRealtimeModeSwitch() {
		// This field is never assigned, so this returns null.
		return managedOnRealtimeModeSwitch;
	}

	/**
	 * onGelFileListChanged fired whenever a Gel file is loaded/unloaded
	 */
	@Override
	public ISimpleEvent onGelFileListChanged() {
		return managedOnGelFileListChanged;
	}

	@Override
	public IGelFiles getGelFiles() {
		return parentTask.getGelFiles();
	}

	/**
	 * srcStepInto steps into the function which is ready to be called. If the
	 * next statement executed, that is the statement which is at the PC, has a
	 * function call in it, they the current stack frame is modified and the PC
	 * is set to the first statement of the function, otherwise the next
	 * statement is executed as if srcStepOver has been called.
	 */
	@Override
	public void srcStepInto() {
		multipleSrcStepInto(1);
	}

	/**
	 * srcStepOver steps over the function that is ready to be
	 * called. Function calls involved in the next statement are not stepped
	 * into and the entire statement is executed.
	 */
	@Override
	public void srcStepOver() {
		multipleSrcStepOver(1);
	}

	/**
	 * multipleSrcStepInto, an internal method is called within srcStepInto
	 */
	@Override
	public void multipleSrcStepInto(int iterations) {
		// Every stepping entry point performs this same capability check before reaching the
		// native stepping interface.
		if (!capableExecutionControl())
			throw new UnsupportedOperationException();
		wrappedSourceStepping.stepInto(iterations);
	}

	/**
	 * multipleSrcStepOver, an internal method is called within srcStepOver
	 */
	@Override
	public void multipleSrcStepOver(int iterations) {
		if (!capableExecutionControl())
			throw new UnsupportedOperationException();
		wrappedSourceStepping.stepOver(iterations);
	}

	/**
	 * asmStepInto steps to instruction, which follows the one that is at the PC
	 * and in the case of call instruciton steps into the function, which is
	 * being called.
	 */
	@Override
	public void asmStepInto() {
		multipleAsmStepInto(1);
	}

	/**
	 * asmStepOver steps to instruction, which follows the one that is at the PC
	 * and in the case of call instruciton steps over the function, that is
	 * being called.
	 */
	@Override
	public void asmStepOver() {
		multipleAsmStepOver(1);
	}

	/**
	 * multipleAsmStepInto, an internal method called within asmStepInto.
	 */
	@Override
	public void multipleAsmStepInto(int iterations) {
		if (!capableExecutionControl())
			throw new UnsupportedOperationException();
		wrappedSourceStepping.asmStepInto(iterations);
	}

	/**
	 * multipleAsmStepOver, an internal method called within asmStepOver.
	 */
	@Override
	public void multipleAsmStepOver(int iterations) {
		if (!capableExecutionControl())
			throw new UnsupportedOperationException();
		wrappedSourceStepping.asmStepOver(iterations);
	}

	/**
	 * stepInto, performs a srcStepInto or an asmStepInto, depending upon the
	 * context
	 */
	@Override
	public void stepInto() {
		multipleStepInto(1);
	}

    /**
	 * stepOver, performs a srcStepOver or an asmStepOver, depending upon the
	 * context
	 */
	@Override
	public void stepOver() {
		multipleStepOver(1);
	}

	/**
	 * multipleStepInto, an internal method for stepInto.
	 */
	@Override
	public void multipleStepInto(int iterations) {
		// Source stepping is used when the cached check allows it, otherwise assembly stepping.
		// The asm path still performs its own capability check and may throw.
		if (getSrcStepIntoAllowed()) {
			multipleSrcStepInto(iterations);
		} else {
			multipleAsmStepInto(iterations);
		}
	}

	/**
	 * multipleStepOver, an internal method for stepOver.
	 */
	@Override
	public void multipleStepOver(int iterations) {
		if (getSrcStepOverAllowed()) {
			multipleSrcStepOver(iterations);
		} else {
			multipleAsmStepOver(iterations);
		}
	}

	/**
	 * stepOut, executes till the current function returns.
	 */
	@Override
	public void stepOut() {
		multipleStepOut(1);
	}

	/**
	 * multipleStepOut, an internal method for stepOut.
	 */
	@Override
	public void multipleStepOut(int iterations) {
		if (!capableExecutionControl())
			throw new UnsupportedOperationException();
		wrappedSourceStepping.stepOut(iterations);
	}

	// **Cacheing methods for the get***StepAllowed methods**
	/**
	 * SteppingAllowedCache - an abstract class to build caches for the five
	 * get***StepAllowed methods.
	 */
	private abstract class SteppingAllowedCache extends FunctionResultCache<Boolean> {
		/**
		 * Each stepping-allowed answer is dropped whenever execution status, connection, symbols
		 * or refresh state change, since any of these can change whether stepping is possible.
		 * This constructor calls onExecutionStatusChanged(), onNewSymbols() and onRefresh() on the
		 * enclosing DspUser. The caches must therefore be built only after those event fields are
		 * assigned, or a null event would be registered.
		 */
		SteppingAllowedCache() {
			InvalidateOn(onExecutionStatusChanged());
			InvalidateOn(parentTask.getTargetConnection().onConnected());
			InvalidateOn(parentTask.getTargetConnection().onDisconnecting());
			InvalidateOn(onNewSymbols());
			// Subscribing to onRefresh() uses the filtered legacy event, so only refreshes that
			// pass LegacyOnRefreshFilter reset these caches.
			InvalidateOn(onRefresh());
		}
	}

	/**
	 * getSrcStepIntosAllowed checks, if srcStepInto is allowed in the context.
	 */
	@Override
	public boolean getSrcStepIntoAllowed() {
		return getSrcStepIntoAllowedCache.fetch();
	}

	/**
	 * getSrcStepOversAllowed checks, if srcStepOver is allowed in the context.
	 */
	@Override
	public boolean getSrcStepOverAllowed() {
		return getSrcStepOverAllowedCache.fetch();
	}

	/**
	 * getStepOutAllowed checks, if stepOut is allowed in the context.
	 */
	@Override
	public boolean getStepOutAllowed() {
		return getStepOutAllowedCache.fetch();
	}

	/**
	 * getAsmStepIntoAllowed checks, if asmStepInto is allowed in the context.
	 */
	@Override
	public boolean getAsmStepIntoAllowed() {
		return getAsmStepIntoAllowedCache.fetch();
	}

	/**
	 * getAsmStepOverallowed checks, if asmStepOverallowed is allowed in the
	 * context.
	 */
	@Override
	public boolean getAsmStepOverAllowed() {
		return getAsmStepOverAllowedCache.fetch();
	}

	/**
	 * These are redundant and return the assembly stepping values.
	 */
	@Override
	public boolean getStepIntoAllowed() {
		// The context-neutral queries report only the assembly stepping permissions, even though
		// stepInto() and stepOver() may choose source stepping.
		return getAsmStepIntoAllowed();
	}

	@Override
	public boolean getStepOverAllowed() {
		return getAsmStepOverAllowed();
	}

	@Override
	public boolean capableGlobalBreakpoints() {
		return getParentTask().getGlobalBreakpoints().canModifyGlobalBreakpoints();
	}

	@Override
	public DspUser createClone() {
		// The clone is built from a separately queried dsIDspUser with the same parent task and
		// services. It gets its own interfaces, events and caches, with nothing shared from this
		// instance.
		return new DspUser(parentTask,
				(dsIDspUser) wrappedObject.queryInterface(dsIDspUser.DSIDSPUSER_IID),
				processorInfo, breakpointManager, registerServer);
	}

	/**
	 * The integers are the numeric access codes passed to
	 * dsIRefreshControl.allowUserToPerform(int) and must stay in step with that interface. An
	 * AccessType missing from this map makes get() return null, and intValue() then throws
	 * NullPointerException.
	 */
	private static final Map<IDspUser.AccessType, Integer> accessTypeMap = new HashMap<IDspUser.AccessType, Integer>() {
		private static final long serialVersionUID = 515638815425955486L; {
			put(IDspUser.AccessType.ACCESS_TYPE_MEMORY_READ, dsIRefreshControl.ACCESS_TYPE_MEMORY_READ);
			put(IDspUser.AccessType.ACCESS_TYPE_MEMORY_WRITE, dsIRefreshControl.ACCESS_TYPE_MEMORY_WRITE);
			put(IDspUser.AccessType.ACCESS_TYPE_REGISTER_READ, dsIRefreshControl.ACCESS_TYPE_REGISTER_READ);
			put(IDspUser.AccessType.ACCESS_TYPE_REGISTER_WRITE, dsIRefreshControl.ACCESS_TYPE_REGISTER_WRITE);
			put(IDspUser.AccessType.ACCESS_TYPE_EXPRESSION_EVALUATION, dsIRefreshControl.ACCESS_TYPE_EXPRESSION_EVALUATION);
			put(IDspUser.AccessType.ACCESS_TYPE_LOCAL_LOOKUP, dsIRefreshControl.ACCESS_TYPE_LOCAL_LOOKUP);
			put(IDspUser.AccessType.ACCESS_TYPE_PHYSICAL_MEMORY_READ, dsIRefreshControl.ACCESS_TYPE_PHYSICAL_MEMORY_READ);
			put(IDspUser.AccessType.ACCESS_TYPE_PHYSICAL_MEMORY_WRITE, dsIRefreshControl.ACCESS_TYPE_PHYSICAL_MEMORY_WRITE);
	}};


	/**
	 * allowUserToPerform check for the given type of operation, if it is ok to
	 * perform the operation on the context and takes decision.
	 */
	@Override
	public boolean allowUserToPerform(IDspUser.AccessType accessType) {
		// Callers with a raw numeric code can use allowUserToPerform(int), which bypasses this
		// mapping.
		return wrappedRefreshControl.allowUserToPerform(accessTypeMap.get(
				accessType).intValue());
	}

	/**
	 * allowUserToPerform check for the given type of operation, if it is ok to
	 * perform the operation on the given range and takes decision.
	 */
	@Override
	public boolean allowUserToPerform(boolean bRead, ITargetLocation target) {
		return wrappedRefreshControl.allowUserToAccessLocation(bRead, ((TargetLocation) target)
				.getWrappedObject());
	}

	/**
	 * allowUserToPerform check for the given type of operation, if it is ok to
	 * perform the operation on the context and takes decision.
	 */
	@Override
	public boolean allowUserToPerform(int accessType) {
		return wrappedRefreshControl.allowUserToPerform(accessType);
	}

	/**
	 * beginRefresh is the method to begin a RefreshEscope.
	 */
	@Override
	public ITransaction beginRefresh() {
		return new Transaction(wrappedRefreshControl.beginRefresh());
	}

	/**
	 * registerViewForRefresh registers a new type of view the refresh control.
	 */
	@Override
	public RegisteredView registerViewForRefresh(String viewType) {
		return new RegisteredView(wrappedRefreshControl.registerViewForRefresh(viewType));
	}

	/**
	 * onAllowedUserAccessesChanged fired when the allowed state of user
	 * accesses changes.
	 */
	@Override
	public ISimpleEvent onAllowedUserAccessesChanged() {
		return managedOnAllowedUserAccessesChanged;
	}

	/**
	 * onRefresh fired whenever a refresh of all open views has occurred.
	 */
	@Override
	public IObjectEvent<IRefreshEventData> onRefreshWithReason() {
		return managedOnRefresh;
	}

	@Override
	public ISimpleEvent onRefresh() {
		// This returns the filtered legacy adapter; onRefreshWithReason gives the unfiltered event
		// with its reason data.
		return legacyOnRefresh;
	}

	/**
	 * onControlPointHit fired when a control point is being hit
	 */
	@Override
	public IObjectEvent<IControlPointEventData> onControlPointHit() {
		return managedOnControlPointHit;
	}

	/**
	 * capableDisassembly - Test assume, if program loaded and it has symbols,
	 * it can disassemble
	 */
	@Override
	public boolean capableDisassembly() {
		// Disassembly capability is reported as the same answer as program or symbol load
		// capability.
		return capableProgramOrSymbolLoad();
	}

	/**
	 * capableExecutionControl - determines if the execution control classes are
	 * capable (IRunControl, ISourceStepping classes and getRunning...Allowed()
	 * functions)
	 */
	@Override
	public boolean capableExecutionControl() {
		return wrappedRunControl.getCapableExecutionControl();
	}

	/**
	 * This call generally determines if a debugging session is capable of
	 * content loading.
	 */
	@Override
	public boolean capableProgramOrSymbolLoad() {
		return parentTask.getSymbolManager().capableProgramOrSymbolLoad();
	}

	/**
	 * onPriorityFileLoaded fired whenever a priority files are being loaded
	 */
	@Override
	public IObjectEvent<IPriorityFileLoadedEventData> onPriorityFileLoaded() {
		return managedOnPriorityFileLoaded;
	}

	/**
	 * capableTargetProperties - check whether the specified target property is
	 * supported
	 */
	@Override
	public boolean capableTargetProperties(IDspUser.TargetProperties type) {
		return wrappedTargetProperties.capableTargetProperties(translatePropertyEnum(type));
	}

	/**
	 * translatePropertyEnum - helper function to convert between the IDspUser
	 * and dsIDspUser TargetProperties enums
	 *
	 * Note - If you modify this enum then there is additional code that
	 * closely interacts with this class that needs update: dsITargetProperties
	 */
	private int translatePropertyEnum(IDspUser.TargetProperties type) {
		// These numbers must match the property codes of dsITargetProperties in the same order.
		// Adding an enum constant without a case here leads to the RuntimeException below. A null
		// type throws NullPointerException at the switch.
		switch (type) {
			case MMU_STATE:
				return dsITargetProperties.MMU_STATE;
			case NUM_MMU_TTBR_REGS:
				return dsITargetProperties.NUM_MMU_TTBR_REGS;
			case TTBR_REG:
				return dsITargetProperties.TTBR_REG;
			case CURRENT_PROCID:
				return dsITargetProperties.CURRENT_PROCID;
			case NUM_MMU_DOMAINS:
				return dsITargetProperties.NUM_MMU_DOMAINS;
			case DOMAIN_ACCESS:
				return dsITargetProperties.DOMAIN_ACCESS;
			case ALL_DOMAIN_ACCESS:
				return dsITargetProperties.ALL_DOMAIN_ACCESS;
			case COHERENCY_CONTROL:
				return dsITargetProperties.COHERENCY_CONTROL;
			case COHERENCY_CNTRL_SPECIFIC:
				return dsITargetProperties.COHERENCY_CNTRL_SPECIFIC;
			case TEST_PROPERTY:
				return dsITargetProperties.TEST_PROPERTY;
			default:
				throw new RuntimeException("Invalid TargetProperties type");
		}
	}

	/**
	 * requestPropertyGet - request that the debugger fetch and fire as event
	 * the status of the passed in property using the parameter.
	 */
	@Override
	public void requestPropertyGet(IDspUser.TargetProperties type, long parameter) {
		wrappedTargetProperties.requestPropertyGet(translatePropertyEnum(type), parameter);
	}

	/**
	 * requestPropertySet - request that the debugger set the passed in property
	 * to the passed in value using the parameter.
	 */
	@Override
	public void requestPropertySet(IDspUser.TargetProperties type,
			long parameter, long value) {
		wrappedTargetProperties.requestPropertySet(translatePropertyEnum(type), parameter, value);
	}

	/**
	 * onPropertyGet - fired for property get requests made through the
	 * debugger.
	 */
	@Override
	public IObjectEvent<ITargetPropertyData> onPropertyGet() {
		return managedOnPropertyGet;
	}

	/**
	 * onPropertySet - fired for property set requests made through the
	 * debugger.
	 */
	@Override
	public IObjectEvent<ITargetPropertyData> onPropertySet() {
		return managedOnPropertySet;
	}

	/**
	 * isRouterSystemFeatureCapable - determines if router system features are
	 * supported by the current connection.
	 */
	@Override
	public boolean isRouterSystemFeatureCapable() {
		return wrappedRouterSystemFeatures.isRouterSystemFeatureCapable();
	}

	@Override
	public long getNumRouterSystemFeatures() {
		return wrappedRouterSystemFeatures.getNumRouterSystemFeatures();
	}

	/**
	 * getRouterSystemFeature - returns the router system feature with the
	 * given ID, or null if router system features are not supported.
	 */
	@Override
	public IRouterSystemFeature getRouterSystemFeature(long featureID) {
		// Capability is checked on every call, and null is returned when router features are
		// unavailable, so callers must handle null.
		if (wrappedRouterSystemFeatures.isRouterSystemFeatureCapable()) {
			return new RouterSystemFeature(wrappedRouterSystemFeatures.getRouterSystemFeature(featureID));
		} else {
			return null;
		}
	}

	/**
	 * translateErrorSeverityEnum - helper function to convert between the
	 * IDspUser and dsIDspUser ErrorSeverity enums
	 */
	private int translateErrorSeverityEnum(IDspUser.ErrorSeverity type) {
		// The order here differs from the enum's declaration order: warning is 0, severe 1, fatal
		// 2 and info 3. These values must match what dsIDspUser.reportError expects.
		switch (type) {
			case ERROR_WARNING:
				return dsIDspUser.ERROR_WARNING;
			case ERROR_SEVERE:
				return dsIDspUser.ERROR_SEVERE;
			case ERROR_FATAL:
				return dsIDspUser.ERROR_FATAL;
			case ERROR_INFO:
				return dsIDspUser.ERROR_INFO;
			default:
				throw new RuntimeException("Invalid ErrorSeverity type");
		}
	}

	/**
	 * reportError - used to submit debugger errors that an external agent has
	 * discovered, with the given severity level
	 */
	@Override
	public void reportError(IDspUser.ErrorSeverity severity,
			String componentName, String errorMessage) {
		wrappedObject.reportError(translateErrorSeverityEnum(severity), componentName, errorMessage);
	}

	/**
	 * areControlPointsUsable - check whether the control points are allowed to
	 * be used in the target the dspuser object is associated to.
	 */
	@Override
	public boolean areControlPointsUsable() {
		return wrappedControlPointControl.getAreControlPointsUsable();
	}

	/**
	 * areControlPointsUsable - set the control points usable property of the
	 * dspuser object of interest to the passed in value
	 */
	@Override
	public void areControlPointsUsable(boolean setUsable) {
		wrappedControlPointControl.setAreControlPointsUsable(setUsable);
	}

	@Deprecated
	@Override
	public IObjectEvent<IMemoryAccessEventData> onMemoryUpdate() {
		return memoryUpdateEvent;
	}

	/**
	 * A local event not connected to any native source; nothing here fires it.
	 */
	private IObjectEvent<IMemoryAccessEventData> memoryUpdateEvent = new ObjectEvent<IMemoryAccessEventData>();

	/**
	 * This event is fired whenever the core is detected to be in the halted
	 * state regardless of the debugger's perceived CPU halt state.
	 */
	@Override
	public INumberEvent onTargetHaltDetected() {
		return managedOnTargetHaltDetected;
	}

	/**
	 * The event that is triggered when a connection attempt has failed.
	 */
	@Override
	public ISimpleEvent onConnectFailed() {
		return parentTask.getTargetConnection().onConnectFailed();
	}

	/**
	 * The event that is triggered when a connection to the physical target has
	 * been (completely) established.
	 */
	@Override
	public ISimpleEvent onConnected() {
		return parentTask.getTargetConnection().onConnected();
	}

	/**
	 * The event that is raised when a connection is requested.
	 */
	@Override
	public ISimpleEvent onConnecting() {
		return parentTask.getTargetConnection().onConnecting();
	}

	/**
	 * The event that is raised when the target has been disconnected.
	 */
	@Override
	public ISimpleEvent onDisconnected() {
		return parentTask.getTargetConnection().onDisconnected();
	}

	/**
	 * The event that is raised when the disconnect function has been called.
	 */
	@Override
	public IBooleanEvent onDisconnecting() {
		return parentTask.getTargetConnection().onDisconnecting();
	}

	/**
	 * onRemoveDebugState - event that will be fired in scenarios in which
	 * this debug state is removed a client should now perform state preservation
	 * actions to restore state at a later point - call restoreDebugState
 	 */
	private final IBooleanEvent onRemoveDebugState = new BooleanEvent() {

		/**
		 * listener - forwards the connection's event as a true value
		 */
		private final ISimpleEventListener listener = new ISimpleEventListener() {

			@Override
			public void onEvent() {
				fireEvent(true);
			}
		};

		@Override
		protected void registerForEvents() {
			parentTask.getTargetConnection().onRemoveDebugState().addISimpleEventListener(listener);
		}

		@Override
		protected void unregisterForEvents() {
			parentTask.getTargetConnection().onRemoveDebugState().removeISimpleEventListener(listener);
		}

	};


	/**
	 * onRemoveDebugState - event that will be fired in scenarios in which
	 * this debug state is removed a client should now perform state preservation
	 *  actions to restore state at a later point - call restoreDebugState
	 */
	@Override
	public IBooleanEvent onRemoveDebugState() {
		return onRemoveDebugState;
	}

	@Override
	public ISimpleEvent onRestoreDebugState() {
		return parentTask.getTargetConnection().onRestoreDebugState();
	}

	@Override
	public IDspTask getParentTask() {
		return parentTask;
	}

	@Override
	public ICancelable goMain(IStringEventListener callback) {
		// Runs the GEL builtin GEL_Go(main). The returned handle can cancel it, and the callback
		// receives string results.
		return parentTask.getExpressionEvaluator().evaluateGELBuiltinAsAPI("GEL_Go(main)", callback);
	}

    @Override
    public boolean shouldHidePage(short page) {
        return wrappedMemoryAccess.shouldHidePage(page);
    }
}
