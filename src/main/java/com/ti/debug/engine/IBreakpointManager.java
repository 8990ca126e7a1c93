/*
 * Describes the service that creates breakpoints by type or from serialized strings. It adds,
 * enables, disables and removes breakpoints, and lists them by state, by location or as user
 * breakpoints. It also manages named groups, saves and restores configurations at a path, and
 * controls skipping of breakpoints. Failures use the nested BreakpointException and its subclass.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.IBreakpointManagerEvents;

public interface IBreakpointManager extends IServerObject,
		IBreakpointManagerEvents {
	public class BreakpointException extends Exception {

		private static final long serialVersionUID = -5643839822062177782L;

		public BreakpointException(String message) {
			super(message);
		}
	}
	/**
	 * Because this extends BreakpointException, a catch block for it must come before one for
	 * BreakpointException, and a handler for the base type also catches it.
	 */
	public class BreakpointExpectedException extends BreakpointException {

		private static final long serialVersionUID = 493931934913775931L;

		public BreakpointExpectedException(String message) {
			super(message);
		}
	}

	IBreakpoint createBreakpoint(int type);

	void add(IBreakpoint breakpoint);

	void enable(IBreakpoint breakpoint) throws BreakpointExpectedException,
			BreakpointException;

	/**
	 * Declares both exception types, like enable, although one already covers the other.
	 */
	void addAndEnable(IBreakpoint breakpoint) throws BreakpointExpectedException,
			BreakpointException;

	void addAndPlaceInLastDebugState(IBreakpoint bp);
	
	void disable(IBreakpoint breakpoint) throws BreakpointExpectedException,
			BreakpointException;

	void remove(IBreakpoint breakpoint);

	int getNumBreakpointTypes();

	String getBreakpointType(int index);

	String getGroup(int groupId);

	IBreakpoints getBreakpoints(int state);

	int getNumGroups();

	void createGroup(String group);

	void deleteGroup(String group);

	void saveConfiguration(String path) throws BreakpointException;

	void restoreConfiguration(String path) throws BreakpointException;

	/**
	 * Rebuilds a breakpoint from a string, such as one obtained from a breakpoint's serialization
	 * data, and throws BreakpointException on failure.
	 */
	IBreakpoint createBreakpointFromString(String bpString)
			throws BreakpointException;

	boolean capablePrecisePCBreakpoint(int type);

	boolean isHardware(int type);

	IBreakpointActionListeners getActionListeners();

	IBreakpointLocation createLocation();

	IBreakpoints getUserBreakpoints(int state);

	/**
	 * Finds breakpoints in the given state at the given location.
	 */
	IBreakpoints getBreakpointsByLocation(int state,
			IBreakpointLocation location);

	boolean allowUserToModify(int type);

	boolean allowUserToSkipBreakpoints();

	void forceSourceFileResolve();

	boolean getSkipBreakpoints();

	/**
	 * Changing the skip setting can fail, unlike reading it.
	 */
	void setSkipBreakpoints(boolean skipBreakpoints)
			throws BreakpointExpectedException, BreakpointException;

}
