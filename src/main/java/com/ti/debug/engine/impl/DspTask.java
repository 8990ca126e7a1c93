/*
 * Adapts one native debug target to the engine's IDspTask interface by querying the wrapped target
 * for its service interfaces and wrapping each service in an engine-side object. The constructor
 * fetches most getter interfaces eagerly, while the wrappers are mostly built lazily on first
 * request and kept in volatile fields. Several wrappers hang off a single dsIDspUser created once
 * per task. The DspUser and BreakpointManager pair, together with the shared raw register server,
 * are set up as one unit under the instance lock. Some getters instead return a new wrapper on
 * every call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointModifier;
import com.ti.debug.engine.IC71CacheTagRamReader;
import com.ti.debug.engine.ICacheTagRamReader;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.ICallStackRequestor;
import com.ti.debug.engine.IControlPointServer;
import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IFlashProgrammerManager;
import com.ti.debug.engine.IGelFiles;
import com.ti.debug.engine.IGelMenu;
import com.ti.debug.engine.IGlobalBreakpoints;
import com.ti.debug.engine.IOSAwareManager;
import com.ti.debug.engine.IPhysicalMappingLookup;
import com.ti.debug.engine.IPinConnect;
import com.ti.debug.engine.IPortConnect;
import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.IProfDataServer;
import com.ti.debug.engine.IProfileClockManager;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.IResetManager;
import com.ti.debug.engine.IStackAnalysis;
import com.ti.debug.engine.IStateStorageManager;
import com.ti.debug.engine.IStringReader;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.ITargetLocationFactory;
import com.ti.debug.engine.ITargetState;
import com.ti.debug.engine.armproperties.impl.ArmManager;
import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.engine.datastream.impl.StreamFactory;
import com.ti.debug.engine.framework.ImplementationComparable;
import com.ti.debug.properties.IArmManager;
import com.ti.debug.properties.IDebugProperties;
import com.ti.xpcom.interfaces.dsIConnectDisconnect;
import com.ti.xpcom.interfaces.dsIDspUser;
import com.ti.xpcom.interfaces.dsIExpressionEvaluation;
import com.ti.xpcom.interfaces.dsIGetBreakpointManager;
import com.ti.xpcom.interfaces.dsIGetCacheTagRamReader;
import com.ti.xpcom.interfaces.dsIGetCallStack;
import com.ti.xpcom.interfaces.dsIGetDspUser;
import com.ti.xpcom.interfaces.dsIGetFlashProgrammerManager;
import com.ti.xpcom.interfaces.dsIGetGelMenu;
import com.ti.xpcom.interfaces.dsIGetOSAwareManager;
import com.ti.xpcom.interfaces.dsIGetPhysicalMappingLookup;
import com.ti.xpcom.interfaces.dsIGetProfileClockManager;
import com.ti.xpcom.interfaces.dsIGetRegisterServer;
import com.ti.xpcom.interfaces.dsIGetResetControl;
import com.ti.xpcom.interfaces.dsIGetStateStorage;
import com.ti.xpcom.interfaces.dsIGetStream;
import com.ti.xpcom.interfaces.dsIGetStringReader;
import com.ti.xpcom.interfaces.dsIGetTargetLocationFactory;
import com.ti.xpcom.interfaces.dsIGlobalBreakpoints;
import com.ti.xpcom.interfaces.dsIMemoryAccess;
import com.ti.xpcom.interfaces.dsIProcessorInfo;
import com.ti.xpcom.interfaces.dsIProgramLoader;
import com.ti.xpcom.interfaces.dsIRegisterAccess;
import com.ti.xpcom.interfaces.dsIRegisterServer;
import com.ti.xpcom.interfaces.dsISymbolAccess;
import com.ti.xpcom.interfaces.dsITarget;

import java.lang.ref.WeakReference;

/**
 * wrappedObject, used throughout, is inherited from the superclass, which receives the target in
 * the constructor.
 */
public class DspTask extends ImplementationComparable<dsITarget> implements IDspTask
{
	// *********************************************************************************
	// * Fields
	// *********************************************************************************

	private final dsIProcessorInfo wrappedProcessorInfo;
	/**
	 * These getter interfaces are queried once in the constructor; the methods below call them
	 * later to fetch each service only when it is first asked for.
	 */
	private final dsIGetBreakpointManager wrappedGetBreakpointManager;
	private final dsIGetCallStack wrappedGetCallStack;
	private final dsIGetRegisterServer wrappedGetRegisterServer;
	private final dsIGetOSAwareManager wrappedGetOSAwareManager;
	private final dsIGetCacheTagRamReader wrappedGetCacheTagRamReader;
	private final dsIGetProfileClockManager wrappedGetProfileClockManager;
	private final dsIGetStateStorage wrappedGetStateStorage;
	private final dsIGetFlashProgrammerManager wrappedGetFlashProgrammerManager;
	private final dsIGetGelMenu wrappedGetGelMenu;
	private final dsISymbolAccess wrappedSymbolAccess;
	private final dsIGetDspUser wrappedGetDspUser;
	/**
	 * Stays null for thread tasks, because the constructor only queries reset control when
	 * isThread is false; getResetManager then returns null for them.
	 */
	private dsIGetResetControl wrappedGetResetControl = null;
	
	private final IProcessorInfo processorInfo;
	private final IArmManager armManager;

	// *********************************************************************************
	// * Initialization
	// *********************************************************************************

	DspTask(dsITarget resourceObject, boolean isThread)
	{
		// The superclass must receive the target first, since every query below goes through
		// wrappedObject.
		super(resourceObject);
		
		wrappedProcessorInfo = (dsIProcessorInfo) wrappedObject
				.queryInterface(dsIProcessorInfo.DSIPROCESSORINFO_IID);
		wrappedGetDspUser = (dsIGetDspUser) wrappedObject
				.queryInterface(dsIGetDspUser.DSIGETDSPUSER_IID);
		wrappedGetBreakpointManager = (dsIGetBreakpointManager) wrappedObject
				.queryInterface(dsIGetBreakpointManager.DSIGETBREAKPOINTMANAGER_IID);
		wrappedGetCallStack = (dsIGetCallStack) wrappedObject
				.queryInterface(dsIGetCallStack.DSIGETCALLSTACK_IID);
		wrappedGetRegisterServer = (dsIGetRegisterServer) wrappedObject
				.queryInterface(dsIGetRegisterServer.DSIGETREGISTERSERVER_IID);
		wrappedGetOSAwareManager = (dsIGetOSAwareManager) wrappedObject
				.queryInterface(dsIGetOSAwareManager.DSIGETOSAWAREMANAGER_IID);
		wrappedGetCacheTagRamReader = (dsIGetCacheTagRamReader) wrappedObject
				.queryInterface(dsIGetCacheTagRamReader.DSIGETCACHETAGRAMREADER_IID);
		wrappedGetProfileClockManager = (dsIGetProfileClockManager) wrappedObject
				.queryInterface(dsIGetProfileClockManager.DSIGETPROFILECLOCKMANAGER_IID);
		wrappedGetStateStorage = (dsIGetStateStorage) wrappedObject
				.queryInterface(dsIGetStateStorage.DSIGETSTATESTORAGE_IID);
		wrappedGetFlashProgrammerManager = (dsIGetFlashProgrammerManager) wrappedObject
				.queryInterface(dsIGetFlashProgrammerManager.DSIGETFLASHPROGRAMMERMANAGER_IID);
		wrappedGetGelMenu = (dsIGetGelMenu) wrappedObject
				.queryInterface(dsIGetGelMenu.DSIGETGELMENU_IID);
		wrappedSymbolAccess = (dsISymbolAccess) wrappedObject
				.queryInterface(dsISymbolAccess.DSISYMBOLACCESS_IID);
		
		// reset control is only queried for targets that are not threads
		if (!isThread)
			wrappedGetResetControl = (dsIGetResetControl) wrappedObject
				.queryInterface(dsIGetResetControl.DSIGETRESETCONTROL_IID);
		
		// The processor-info wrapper is built once here, so getProcessorInfo returns the same
		// ProcessorInfo for the life of the task.
		processorInfo = new ProcessorInfo((dsIProcessorInfo) wrappedObject
				.queryInterface(dsIProcessorInfo.DSIPROCESSORINFO_IID));

		// Created last, after every other final field is assigned, because the ArmManager receives
		// this task while the constructor is still running.
		armManager = new ArmManager(this);
	}

	public boolean capableMemoryAccess()
	{
		throw new UnsupportedOperationException();
	}
	public boolean capableRegisterAccess()
	{
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Holds the raw register server shared by getRegisterServer and createDspUserAndBkptMgrCaches,
	 * so the RegisterServer wrapper and the DspUser are built over one fetched instance.
	 */
	private volatile dsIRegisterServer cacheddsRegServer = null;
	
	/**
	 * Despite the name, this returns the cached DspUser and only creates it, together with the
	 * breakpoint manager, on the first call.
	 */
	public DspUser createDspUser()
	{
		return getDspUser();
	}
	
	public IDebugProperties getArmDebugProperties() { if (armManager != null) return armManager.getDebugProperties(); return null;}
	public IArmManager getArmManager() { return armManager; }

	private volatile BreakpointManager cachedBreakpointManager = null;
	
	/**
	 * Creation is keyed on cachedDspUser inside createDspUserAndBkptMgrCaches, so the first call
	 * to either this method or getDspUser builds both objects.
	 */
	public BreakpointManager getBreakpointManager()
	{
		if (null == cachedBreakpointManager)
		{	createDspUserAndBkptMgrCaches();	}
		return cachedBreakpointManager;
	}
	private volatile IBreakpointModifier cachedBreakpointModifier = null;
	public IBreakpointModifier getBreakpointModifier()
	{
		if (null == cachedBreakpointModifier)
		{
			// Calling getBreakpointManager here also forces the DspUser to exist.
			cachedBreakpointModifier = new BreakpointModifier(getBreakpointManager());
		}
		return cachedBreakpointModifier;
	}
	/**
	 * Held weakly so the call stack can be collected once no caller keeps it; getCallStack
	 * rebuilds it on demand.
	 */
	private WeakReference<ICallStack> cachedCallstack = new WeakReference<ICallStack>(null);
	
	public ICallStack getCallStack()
	{
		ICallStack actualCallstack = cachedCallstack.get();
		// A new CallStack is fetched from the target when the previous one was collected or
		// reports itself stale; otherwise the same instance is returned.
		if (null == actualCallstack || actualCallstack.isStale())
		{
			actualCallstack = new CallStack(
					wrappedGetCallStack.getCallStack() );
			cachedCallstack = new WeakReference<ICallStack>(actualCallstack);
		}
		return actualCallstack;
	}
	public IProfCollectorServer getCollectorServer() { throw new UnsupportedOperationException(); }

	private volatile String getFullPathNameCache = null;
	public String getFullPathName()
	{
		// The first non-null path is kept for the life of the task; a null result is not cached,
		// so the target is asked again on the next call.
		if (null == getFullPathNameCache)
		{
			getFullPathNameCache = wrappedObject.getPathName();
		}
		return getFullPathNameCache;
	}

	private volatile String getNameCache = null;
	public String getName()
	{
		// As with the path, only a non-null name is cached.
		if (null == getNameCache)
		{   getNameCache = wrappedObject.getName();	}
		return getNameCache;
	}
	
	private volatile IOSAwareManager cachedOSAwareManager = null;
	public IOSAwareManager getOSAwareManager()
	{
		if (null == cachedOSAwareManager)
		{
			cachedOSAwareManager = new OSAwareManager(
					wrappedGetOSAwareManager.getOSAwareManager());
		}
		return cachedOSAwareManager;
	}

	public IProfDataServer getProfileDataServer() { throw new UnsupportedOperationException(); }

	private volatile IRegisterServer cachedRegisterServer = null;
	public IRegisterServer getRegisterServer()
	{
		if (null == cachedRegisterServer)
		{
			if (null == cacheddsRegServer)
			{
				cacheddsRegServer = wrappedGetRegisterServer.getRegisterServer();
			}
			// Reuses a raw server that createDspUserAndBkptMgrCaches may already have fetched.
			// When the DspUser is being built, its getRegisterServer() argument lands here and
			// fills this cache as well.
			cachedRegisterServer = new RegisterServer(
					cacheddsRegServer,
					this);
		}
		return cachedRegisterServer;
	}

	private volatile IResetManager cachedResetManager = null;
	public IResetManager getResetManager()
	{
		// Thread tasks have no reset control, so for them this returns null on every call.
		if (null == cachedResetManager && null != wrappedGetResetControl)
		{
			cachedResetManager = new ResetManager(
					wrappedGetResetControl.get());
		}
		return cachedResetManager;
	}

	public boolean isBigEndian(short nPage) { return wrappedProcessorInfo.isBigEndian(nPage); }
	public String getPartnum() { return wrappedProcessorInfo.getPartnum(); }

	public void openDebugControlWindow() { throw new UnsupportedOperationException(); }

	public dsITarget getWrappedTarget() { return wrappedObject; }

	private volatile ICacheTagRamReader cachedCacheTagRamReader = null;
	public ICacheTagRamReader getCacheTagRamReader()
	{
		if (null == cachedCacheTagRamReader)
		{
			cachedCacheTagRamReader = new CacheTagRamReader(
					wrappedGetCacheTagRamReader.getCacheTagRamReader());
		}
		return cachedCacheTagRamReader;			
	}
	public boolean capableCacheTagRamReader()
	{	return wrappedGetCacheTagRamReader.getCapableCacheTagRamReader();	}

	private volatile IC71CacheTagRamReader cachedC71CacheTagRamReader = null;
	/**
	 * Uses the same getter as getCacheTagRamReader but caches its own, separate wrapper.
	 */
	public IC71CacheTagRamReader getC71CacheTagRamReader()
	{
		if (null == cachedC71CacheTagRamReader)
		{
			cachedC71CacheTagRamReader = new C71CacheTagRamReader(
					wrappedGetCacheTagRamReader.getC71CacheTagRamReader());
		}
		return cachedC71CacheTagRamReader;			
	}
	public boolean capableC71CacheTagRamReader()
	{	return wrappedGetCacheTagRamReader.getCapableC71CacheTagRamReader();	}
	
	private volatile IProfileClockManager cachedProfileClockManager = null;
	public IProfileClockManager getProfileClockManager()
	{
		if (null == cachedProfileClockManager)
		{
			cachedProfileClockManager = new ProfileClockManager(
					wrappedGetProfileClockManager.getProfileClockManager(),
					this);
		}
		return cachedProfileClockManager;
	}
	private volatile IStateStorageManager cachedStateStorageManager = null;
	public IStateStorageManager getStateStorageManager()
	{
		if (null == cachedStateStorageManager)
		{   
			cachedStateStorageManager = new StateStorageManager(
					wrappedGetStateStorage.getStateStorageManager());
		}
		return cachedStateStorageManager;			
	}
	public boolean capableStateStorage()
	{	return wrappedGetStateStorage.getCapableStateStorage();	}
	public String getTargetType()
	{	return wrappedObject.getTargetType(); }
	
	private volatile IFlashProgrammerManager cachedFlashProgrammerManager = null;
	public IFlashProgrammerManager getFlashProgrammerManager()
	{
		if (null == cachedFlashProgrammerManager)
		{   cachedFlashProgrammerManager = new FlashProgrammerManager(
				wrappedGetFlashProgrammerManager.getFlashProgrammerManager());	}
		return cachedFlashProgrammerManager;
	}
	public IControlPointServer getControlPointServer() { return null; }
	public IGelMenu getGelMenu()
	{
		// a new wrapper is created on every call
		return new GelMenu(wrappedGetGelMenu.getGelMenu());
	}
	/**
	 * Each call yields a new DisAsmManager, which shares the cached location factory.
	 */
	public IDisAsmManager createDisAsmManager()
	{
		return new DisAsmManager(wrappedObject.createDisAsmManager(), getLocationFactory());
	}
	/**
	 * PinConnect and PortConnect are created anew on each call and are built without the target.
	 */
	public IPinConnect getPinConnect() { return new PinConnect(); }
	/**
	 * Each call yields a new GelFiles wrapper over whatever the target currently returns.
	 */
	public IGelFiles getGelFiles() { return new GelFiles(wrappedObject.getGelFiles()); }
	
	private volatile ISymbolManager cachedSymbolManager = null;
	/**
	 * Building the symbol manager forces creation of the expression evaluator, the dsIDspUser and
	 * the DspUser/BreakpointManager pair. It also queries the program-loader interface directly
	 * from the target.
	 */
	public ISymbolManager getSymbolManager()
	{
		if (null == cachedSymbolManager)
		{   
			cachedSymbolManager = new SymbolManager(
					wrappedSymbolAccess.getSymbolManager(),
					(dsIProgramLoader) wrappedObject.queryInterface(dsIProgramLoader.DSIPROGRAMLOADER_IID),
					this.getExpressionEvaluator(),
					this.getDspUser());   
		}
		return cachedSymbolManager;
	}

	public IPortConnect getPortConnect() { return new PortConnect(); }

	// DspUser and BreakpointManager depend on each other, so both are created
	// together in createDspUserAndBkptMgrCaches().
	private volatile DspUser cachedDspUser = null;
	private DspUser getDspUser()
	{
		if (null == cachedDspUser)
		{   createDspUserAndBkptMgrCaches();		}
		return cachedDspUser;
	}
	/**
	 * Synchronized on the task, so concurrent first callers build only one DspUser and
	 * BreakpointManager. getdsIDspUser takes the same lock, which Java allows here because the
	 * lock is reentrant.
	 */
	private synchronized void createDspUserAndBkptMgrCaches()
	{   
		if (null == cachedDspUser)
		{
			if (null == cacheddsRegServer)
			{
				cacheddsRegServer = wrappedGetRegisterServer.getRegisterServer();
			}
			
			// Order matters here. The manager must exist before the DspUser that receives it, and
			// the DspUser also receives getRegisterServer(), which wraps the raw server fetched
			// just above.
			cachedBreakpointManager = new BreakpointManager(
					wrappedGetBreakpointManager.getBreakpointManager());
			cachedDspUser = new DspUser(this, getdsIDspUser(), getProcessorInfo(), cachedBreakpointManager, getRegisterServer());
			// The back link to this task is set last, after cachedDspUser is assigned, so anything
			// reached from setDspTask already sees the cached user.
			cachedBreakpointManager.setDspTask(this);
		}
	}	
	/**
	 * Not volatile; it is read and written only inside the synchronized getdsIDspUser.
	 */
	private dsIDspUser dsIDspUserCache = null;
	/**
	 * createUser runs once per task. DspUser, MemoryAccess, RegisterAccess, ExpressionEvaluator
	 * and TargetConnection all work over this one user object, and each queries its interface from
	 * it.
	 */
	private synchronized dsIDspUser getdsIDspUser()
	{
		if (null == dsIDspUserCache)
		{	dsIDspUserCache = wrappedGetDspUser.createUser(); }
		return dsIDspUserCache;
	}

	private volatile MemoryAccess cachedMemoryAccess = null;
	public MemoryAccess getMemoryAccess()
	{
		if (null == cachedMemoryAccess)
		{
			// The register access and expression evaluator are obtained first as arguments, so
			// memory access shares those cached instances instead of building its own.
			cachedMemoryAccess = new MemoryAccess((dsIMemoryAccess) 
					this.getdsIDspUser().queryInterface(dsIMemoryAccess.DSIMEMORYACCESS_IID),
					this.getExpressionEvaluator(),
					this.getRegisterAccess());
		}
		return cachedMemoryAccess;
	}
	private volatile RegisterAccess cachedRegisterAccess = null;
	public RegisterAccess getRegisterAccess()
	{
		if (null == cachedRegisterAccess)
		{
			cachedRegisterAccess = new RegisterAccess((dsIRegisterAccess) this.getdsIDspUser().queryInterface(dsIRegisterAccess.DSIREGISTERACCESS_IID));
		}
		return cachedRegisterAccess;
	}
	private volatile ExpressionEvaluator cachedExpressionEvaluator = null;
	public ExpressionEvaluator getExpressionEvaluator()
	{
		if (null == cachedExpressionEvaluator)
		{
			cachedExpressionEvaluator = new ExpressionEvaluator((dsIExpressionEvaluation) 
					this.getdsIDspUser().queryInterface(dsIExpressionEvaluation.DSIEXPRESSIONEVALUATION_IID));
		}
		return cachedExpressionEvaluator;
	}
	public IProcessorInfo getProcessorInfo()
	{	return processorInfo;	}
	
	private volatile ITargetConnection cachedTargetConnection = null;
	public ITargetConnection getTargetConnection()
	{
		if (null == cachedTargetConnection)
		{
			cachedTargetConnection = new TargetConnection((dsIConnectDisconnect) 
					this.getdsIDspUser().queryInterface(dsIConnectDisconnect.DSICONNECTDISCONNECT_IID));
		}
		return cachedTargetConnection;
	}
	
	private volatile IStreamFactory cachedStreamFactory = null;
	public IStreamFactory getStreamFactory()
	{
		if (null == cachedStreamFactory)
		{
			cachedStreamFactory = new StreamFactory(
					(dsIGetStream) wrappedObject.queryInterface(dsIGetStream.DSIGETSTREAM_IID));
			
		}
		return cachedStreamFactory;
	}
	private volatile IPhysicalMappingLookup physicalMappingLookup = null;
	public IPhysicalMappingLookup getPhysicalMappingLookup()
	{
		if (null == physicalMappingLookup)
		{
			dsIGetPhysicalMappingLookup getLookup = 
				(dsIGetPhysicalMappingLookup) wrappedObject.queryInterface(
						dsIGetPhysicalMappingLookup.DSIGETPHYSICALMAPPINGLOOKUP_IID);
			physicalMappingLookup = new PhysicalMappingLookup(
					getLookup.getPhysicalMappingLookup());
		}
		return physicalMappingLookup;
	}
	private volatile IStringReader stringReader = null;
	public IStringReader getStringReader()
	{
		if (null == stringReader)
		{
			dsIGetStringReader getReader =
				(dsIGetStringReader) wrappedObject.queryInterface(
						dsIGetStringReader.DSIGETSTRINGREADER_IID);
			// Uses the cached location factory, the same one that createDisAsmManager passes on.
			stringReader = new com.ti.debug.engine.impl.StringReader(getReader.getStringReader(), getLocationFactory());
		}
		return stringReader;
	}
	private volatile IStackAnalysis cachedStackAnalysis = null;
	public IStackAnalysis getStackAnalysis()
	{
		if (null == cachedStackAnalysis)
		{
			cachedStackAnalysis = new StackAnalysis(wrappedGetCallStack.getStackAnalysis());
		}
		return cachedStackAnalysis;
	}
	private volatile WeakReference<ICallStackRequestor> cachedCallStackRequestor =
		new WeakReference<ICallStackRequestor>(null);
	public ICallStackRequestor getCallStackRequestor()
	{
		// Held weakly like the call stack, but reused whenever still reachable, with no staleness
		// check.
		ICallStackRequestor requestor = cachedCallStackRequestor.get();
		if (null == requestor)
		{
			requestor = new CallStackRequestor(wrappedGetCallStack.getCallStackRequestor());
			cachedCallStackRequestor = new WeakReference<ICallStackRequestor>(requestor);
		}
		return requestor;
	}
	public ITargetState getTargetState()
	{	
		// Forces DspUser creation and wraps its run-control field in a new TargetState on every
		// call.
		return new TargetState(this.getDspUser().wrappedRunControl);
	}
	private volatile IGlobalBreakpoints cachedGlobalBreakpoints = null;
	
	public IGlobalBreakpoints getGlobalBreakpoints()
	{
		if (null == cachedGlobalBreakpoints)
		{
			// The interface is queried on the DspUser's wrapped object, so this call also forces
			// DspUser creation.
			cachedGlobalBreakpoints = new GlobalBreakpoints(
				(dsIGlobalBreakpoints) getDspUser().getWrappedObject().queryInterface(
					dsIGlobalBreakpoints.DSIGLOBALBREAKPOINTS_IID));
		}
		return cachedGlobalBreakpoints;
	}
	
	/**
	 * Returns a new DspTask on each call, built with isThread false so the parent queries reset
	 * control. Its caches are separate from any other DspTask over the same parent target. Returns
	 * null when the target has no parent.
	 */
	public IDspTask getParent()
	{
	    dsITarget parent = wrappedObject.getParent();
	    
	    if (null != parent)
	    {	return new DspTask(parent, false); }
	    else {	return null; }
	    
	}
	
	/**
	 * Unlike most caches here, this field is not volatile.
	 */
	private ITargetLocationFactory cachedTargetLocationFactory = null;
	public ITargetLocationFactory getLocationFactory()
	{
		if (null == cachedTargetLocationFactory)
		{
		    dsIGetTargetLocationFactory getter = (dsIGetTargetLocationFactory) 
		    	wrappedObject.queryInterface(dsIGetTargetLocationFactory.DSIGETTARGETLOCATIONFACTORY_IID);
		    
		    cachedTargetLocationFactory = new TargetLocationFactory(
		    		getter.getTargetLocationFactory());
		}
		return cachedTargetLocationFactory;
	}
	
}
