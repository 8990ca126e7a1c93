package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointActionListener;
import com.ti.debug.engine.IBreakpointActionParameter;
import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointLocations;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpointProperties;
import com.ti.debug.engine.framework.ICloneableWrapper;
import com.ti.debug.engine.framework.ImplementationComparable;
import com.ti.xpcom.interfaces.dsIBreakpoint;
import com.ti.xpcom.interfaces.dsIBreakpointActionListener;
import com.ti.xpcom.interfaces.dsIBreakpointActionParameter;
import com.ti.xpcom.interfaces.dsIBreakpointLocations;

/**
 * Wraps a dsIBreakpoint and forwards each IBreakpoint call to it, converting between the engine
 * wrappers and the wrapped interfaces.
 */
public class Breakpoint 
	extends 
		ImplementationComparable<dsIBreakpoint> 
	implements 
		IBreakpoint,
		ICloneableWrapper
		{

	// constructor
	public Breakpoint(dsIBreakpoint breakpoint) {
		super(breakpoint);
	}

	public boolean equalTo(IBreakpoint otherBreakpoint) {
		// Breakpoints count as equal here only when their legacy identifiers match; isEqual
		// instead asks the wrapped objects to compare themselves.
		return this.getIdentifier() == otherBreakpoint.getIdentifier();
	}

	// IBreakpoint methods
	public IBreakpoint getClone() {

		IBreakpoint theClone = null;

		// The wrapped object decides whether a copy can be made, so this returns null when it
		// gives none.
		dsIBreakpoint clone = wrappedObject.createClone();

		if(clone != null)
		{
			theClone = new Breakpoint(clone);
		}

		return theClone;
	}

	public String getGroup() {
		return wrappedObject.getBreakpointGroup();
	}

	public int getIdentifier() {
		return wrappedObject.getLegacyIdentifier();
	}

	public IBreakpointActionListener getLogicalAction(IBreakpointActionParameter[] param) {
		// One-element out array that the wrapped call fills with the action parameter.
		dsIBreakpointActionParameter realActionParam[] = {null};
		dsIBreakpointActionListener realListener = wrappedObject.getLogicalAction(realActionParam);

		IBreakpointActionListener listener = null;

		// The caller's param array is always rewritten when it has a slot: set to the wrapped
		// parameter or null, never left stale. An empty array only gets the listener back.
		if (null != realListener)
		{
			// update the parameter object
			if (param.length > 0)
			{
				if(null != realActionParam[0])
				{
					param[0] = new BreakpointActionParameter(realActionParam[0]);
				}
				else
				{
					param[0] = null; // if there is no action parameter then set the param to null
				}
			}

			listener = new BreakpointActionListener(realListener);
		}
		else
		{
			// update the parameter object
			if (param.length > 0)
			{
				param[0] = null; // if the action listener is null then the paramater is also null
			}
		}

		return listener;
	}

	public String getLogicalCondition() {

		return wrappedObject.getLogicalCondition();
	}

	public int getLogicalSkipCount(int[] countRemaining) {
		return wrappedObject.getLogicalSkipCount(countRemaining);
	}

	public IBreakpointProperties getProperties() {

		return new BreakpointProperties(wrappedObject.getBreakpointProperties());
	}
	
	public boolean getSystem() {
		return wrappedObject.getIsSystem();
	}
	
	public int getType() {
		return wrappedObject.getType();
	}

	public boolean isEnabled() {
		return wrappedObject.getIsEnabled();
	}
	
	public boolean isEqual(IBreakpoint pBreakpoint) {
		// The argument must resolve to a Breakpoint, or the cast throws ClassCastException.
		return wrappedObject.isEqual(((Breakpoint)pBreakpoint.resolve()).getWrappedBreakpoint());
	}

	public void setGroup(String group) {
		wrappedObject.setBreakpointGroup(group);
	}

	public boolean setLogicalAction(IBreakpointActionParameter param, IBreakpointActionListener listener) {
		// Both arguments must be these implementation classes. The listener is cast without
		// resolve(), unlike the parameter.
		wrappedObject.setLogicalAction(((BreakpointActionParameter)param.resolve()).getWrappedBreakpointActionParameter(), ((BreakpointActionListener)listener).getWrappedBreakpointActionListener());

		// Always true, because the wrapped call has no result to report.
		return true;
	}

	public boolean setLogicalCondition(String condition) {
		wrappedObject.setLogicalCondition(condition);
		return true;
	}

	public void setLogicalSkipCount(int nCount) {
		wrappedObject.setLogicalSkipCount(nCount);
	}

	public boolean setProperties(IBreakpointProperties properties) {
		wrappedObject.setBreakpointProperties(((BreakpointProperties)properties.resolve()).getWrappedBreakpointProperties());
		return true;
	}

	public void setSystem(boolean bSystem) {
		wrappedObject.setIsSystem(bSystem);
	}

	public void setType(int type) {
		wrappedObject.setType(type);
	}

	public void finalDispose() {
		// Releases only the wrapped interface; the wrapper must not be used after this.
		super.disposeSingleWrappedInterface(wrappedObject);
	}

	dsIBreakpoint getWrappedBreakpoint(){
		return wrappedObject;
	}

	public IBreakpointLocations getLocations() {

		dsIBreakpointLocations realLocations = wrappedObject.getLocations();

		IBreakpointLocations locations = null;

		if (null != realLocations)
		{
			locations = new BreakpointLocations(realLocations);
		}

		return locations;
	}

	public void setPrecisePCBreak(IBreakpointLocation pLocation) {
		wrappedObject.setPrecisePCBreak(((BreakpointLocation)pLocation.resolve()).getWrappedBreakpointLocation());
	}

	public boolean getPrecisePCBreak() {
		return wrappedObject.getPrecisePCBreak();
	}

	public String getSerializationData() throws IBreakpointManager.BreakpointException {
		String[] xmlError = new String[1];
		String serializationData = wrappedObject.getSerializationData(xmlError);
		// The wrapped call reports failure through a non-empty message in xmlError[0] instead of
		// an exception. That slot must be filled, or length() throws NullPointerException.
		if(xmlError[0].length() != 0)
		{
				throw new IBreakpointManager.BreakpointException(xmlError[0]);
		}

		return serializationData;
	}

	public boolean isAdded()
	{
		return wrappedObject.getIsAdded();
	}

	public void setLocation(int index, IBreakpointLocation location) {
		// Uses getWrappedObject() directly on a cast BreakpointLocation, without resolve().
		wrappedObject.setLocation(index, ((BreakpointLocation)location).getWrappedObject());
	}

	/**
	 * Creates a new <code>Breakpoint</code> wrapping the breakpoint interface
	 * queried from this breakpoint. This method is a useful alternative to
	 * <code>getClone</code> if types must match exactly.
	 */
	public Breakpoint createClone() {

		// Queries the same underlying breakpoint under a fixed interface id, so the result is
		// typed as Breakpoint. It is not a copy made by createClone() on the wrapped object.
		dsIBreakpoint clone = (dsIBreakpoint) this.wrappedObject.queryInterface(dsIBreakpoint.DSIBREAKPOINT_IID);

		return new Breakpoint(clone);
	}

	/**
	 * Get flag for whether breakpoint was part of debug state when it was last entered
	 */
	public boolean getInLastDebugState()
	{
		return wrappedObject.getInLastDebugState();
	}

	/**
	 * Set flag for whether breakpoint was part of debug state when it was last entered
	 */
	public void setInLastDebugState(boolean inLastDebugState)
	{
		wrappedObject.setInLastDebugState(inLastDebugState);
	}

	/////////////////////////////////////////////////////////////////
	// Private methods
	/////////////////////////////////////////////////////////////////

	/*
	 * Get bitfield for description and icon
	 */
	private int getDescriptionBitfield(){

		return wrappedObject.getDescriptionBitfield();
	}

	/**
	 * Get bitfield for description and icon
	 */
	public int getBitfieldForIcon(){

		return this.getDescriptionBitfield();
	}

	/**
	 * Return whether breakpoint has action other than 'stop'
	 */
	public boolean hasNonDefaultAction(){

		// Every flag test below masks one bit of the same description bitfield. For example,
		// 0x0180 gives both hasNonDefaultAction and isConditional true.
		return 0 != (this.getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_NON_DEFAULT_ACTION/*kActions*/);
	}

	/**
	 * Is this conditional
	 */
	public boolean isConditional(){
		return 0 != (this.getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_CONDITIONAL/*kConditional*/);
	}

	/**
	 * Is this counter
	 */
	public boolean isCounter(){

		return 0 != (this.getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_COUNTER/*kCounter*/);
	}

	/**
	 * Is this breakpoint hardware
	 */
	public boolean isHardware(){

		return 0 != (this.getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_HARDWARE/*kHardware*/);
	}

	/**
	 * Is this breakpoint intrusive
	 */
	public boolean isIntrusive(){

		return 0 != (this.getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_INTRUSIVE/*kImpactRealtime*//*breakpoint is intrusive;*/);
	}

	/**
	 * Is a breakpoint on read data access
	 */
	public boolean isReadWatchpoint(){

		return 0 != (this.getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_READ_WATCHPOINT/*kReadData*/);
	}
	/**
	 * Is this breakpoint a break point or watchpoint
	 */
	public boolean isWatchpoint(){

		return 0 != (this.getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_WATCHPOINT/*kWatchPoint*/);
	}

	/**
	 * Is a breakpoint on write data access
	 */
	public boolean isWriteWatchpoint(){

		return 0 != (this.getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_WRITE_WATCHPOINT/*kWriteData*/);
	}

	public boolean hasUnresolvedSymbolFile()
	{

		return 0 != (this.getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_UNRESOLVED/*kHasUnresolvedSymbolFile*/);
	}

}
