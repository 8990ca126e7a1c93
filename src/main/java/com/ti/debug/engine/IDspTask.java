/*
 * Declares one debuggable task, the hub through which callers reach its target services:
 * registers, memory, breakpoints, resets, symbols, disassembly, call stacks, cache tag readers,
 * profiling, state storage, flash programming and connection details. Several services have
 * matching capable* checks. getParent returns another IDspTask, so tasks can nest.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.properties.IArmManager;
import com.ti.debug.properties.IDebugProperties;

public interface IDspTask extends IServerObject {

	String getName();
	String getFullPathName();

	IDspUser createDspUser();
	
	/**
	 * Endianness is queried per unit size, so one task can answer differently for different
	 * widths.
	 */
	boolean isBigEndian(short unitSize);
	String getPartnum();
	IDebugProperties getArmDebugProperties();
	IArmManager getArmManager();
    IRegisterServer getRegisterServer();
    IResetManager getResetManager();
    IBreakpointManager getBreakpointManager();
    IBreakpointModifier getBreakpointModifier();
    IProfCollectorServer getCollectorServer();
    IProfDataServer getProfileDataServer();
    IControlPointServer getControlPointServer();
    
    
    boolean capableMemoryAccess();
    boolean capableRegisterAccess();

    
	ICallStack getCallStack();
	ICallStackRequestor getCallStackRequestor();
	
    IGelMenu getGelMenu();
    void openDebugControlWindow();
    
    IOSAwareManager getOSAwareManager(); 
    
    /**
     * Two cache tag readers exist side by side, the long-keyed ICacheTagRamReader and the
     * int-keyed IC71CacheTagRamReader, and each has its own capable* check.
     */
    ICacheTagRamReader getCacheTagRamReader();
    boolean capableCacheTagRamReader();
    IC71CacheTagRamReader getC71CacheTagRamReader();
    boolean capableC71CacheTagRamReader();
    
    IStateStorageManager getStateStorageManager();
    boolean capableStateStorage();
    
    IProfileClockManager getProfileClockManager();
    
    String getTargetType();
    
    IFlashProgrammerManager getFlashProgrammerManager();

    IGelFiles getGelFiles();
    IPinConnect getPinConnect();
    IPortConnect getPortConnect();
    
	


	ISymbolManager getSymbolManager();
	

	
	IDisAsmManager createDisAsmManager();
	
	IMemoryAccess getMemoryAccess();
	IRegisterAccess getRegisterAccess();
	IExpressionEvaluator getExpressionEvaluator();
	IProcessorInfo getProcessorInfo();
	ITargetConnection getTargetConnection();
	IStreamFactory getStreamFactory();
	
	IPhysicalMappingLookup getPhysicalMappingLookup();
	IStringReader getStringReader();
	IStackAnalysis getStackAnalysis();
	ITargetState getTargetState();
	IGlobalBreakpoints getGlobalBreakpoints();
	IDspTask getParent();
	ITargetLocationFactory getLocationFactory();
	
    
    
}
