/*
 * Describes one breakpoint: its type, properties, locations, group, enable and add state,
 * identifier and serialized form. It also answers kind queries such as hardware, counter or
 * watchpoint. Its logical condition, skip count and action can be read and changed.
 */
package com.ti.debug.engine;

public interface IBreakpoint extends IServerObject {
	IBreakpointProperties getProperties();

	boolean setProperties(IBreakpointProperties properties);

	int getType();

	void setType(int newType);

	IBreakpointLocations getLocations();

	void setLocation(int index, IBreakpointLocation location);

	void setPrecisePCBreak(IBreakpointLocation location);

	boolean getPrecisePCBreak();

	void setSystem(boolean isSystem);

	boolean getSystem();

	boolean isEnabled();

	boolean isAdded();

	boolean getInLastDebugState();

	void setInLastDebugState(boolean inLastDebug);

	int getIdentifier();

	IBreakpoint getClone();

	boolean isEqual(IBreakpoint otherBP);

	boolean equalTo(IBreakpoint otherBP);

	/**
	 * Serialization can fail with the manager's BreakpointException.
	 */
	String getSerializationData() throws IBreakpointManager.BreakpointException;

	int getBitfieldForIcon();

	boolean isHardware();

	boolean isIntrusive();

	boolean isCounter();

	boolean isWatchpoint();

	boolean isReadWatchpoint();

	boolean isWriteWatchpoint();

	boolean hasNonDefaultAction();

	boolean isConditional();

	boolean hasUnresolvedSymbolFile();

	String getLogicalCondition();

	void setLogicalSkipCount(int logicalSkipCount);

	boolean setLogicalCondition(String logicalCondition);

	/**
	 * The action parameter is passed back through the caller's array named as an output, and the
	 * listener is the return value.
	 */
	IBreakpointActionListener getLogicalAction(
			IBreakpointActionParameter[] outActionParameter);

	String getGroup();

	void setGroup(String group);

	boolean setLogicalAction(IBreakpointActionParameter actionParameter,
			IBreakpointActionListener actionListeners);

	/**
	 * Takes a caller-supplied int array named as an output for the skip count, alongside the int
	 * it returns.
	 */
	int getLogicalSkipCount(int[] outSkipCount);

}
