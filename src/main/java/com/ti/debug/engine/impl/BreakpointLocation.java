/*
 * Wraps a native breakpoint location that may be set by address, by source file and line, or by
 * symbol, and forwards queries and updates to it. Overloads chain into single native calls: the
 * source setters fill in an empty symbol file and line shifting, and the deprecated long address
 * getters go through getAddressLocation2, which returns a TargetLocation wrapper. The
 * package-level accessor lets Breakpoint and BreakpointLocationProperty hand the native location
 * back.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointLocation;

class BreakpointLocation 
	extends 
		AComparableDisposable<dsIBreakpointLocation> 
	implements 
		IBreakpointLocation {
	
	BreakpointLocation(dsIBreakpointLocation breakpointLocation) {
		super(breakpointLocation);
	}
	
	dsIBreakpointLocation getWrappedBreakpointLocation() {
		return wrappedObject;
	}	

	/**
	 * 
	 * @deprecated Returns the address as a <code>long</code>; use {@link #getAddressLocation2(long)} instead.
	 */
	@Deprecated
	public long getAddressLocation(long index) {
		// The index picks one of the location's resolutions, counted by getNumResolutions; the
		// no-argument overload uses index 0.
		return this.getAddressLocation2(index).getAddress().longValue();
	}

	public String getSourceLocation(int[] lineNo) {
		// The symbol file filled by the native call is not needed here, so a throwaway one-slot
		// array receives it.
		String[] unused = {null};
		
		String sSourceFile = this.getSourceLocation(lineNo, unused);
		
		// trim the path off the file name
		int slashIndex = sSourceFile.lastIndexOf('/');
		
		// The path is cut at whichever separator comes last, so mixed paths work: for "src/a\b.c"
		// the slash is at 3 and the backslash at 5, leaving "b.c"; a name with neither has both at
		// -1 and is returned unchanged.
		int backslashIndex = sSourceFile.lastIndexOf('\\');

		if (backslashIndex > slashIndex)
		{
			slashIndex = backslashIndex;
		}
		
		if ( -1 != slashIndex)
		{
			sSourceFile = sSourceFile.substring(slashIndex + 1);
		}
		
		return sSourceFile;
	}

	public String getSymbolicLocation(long index) {
		return wrappedObject.getSymbolicLocation(index);
	}

	public boolean hasAddressLocation() {
		return wrappedObject.hasAddressLocation();
	}

	public boolean hasSourceLocation() {
		return wrappedObject.hasSourceLocation();
	}

	public boolean hasSymbolicLocation() {
		return wrappedObject.hasSymbolicLocation();
	}

	public boolean isAddressBased() {
		return wrappedObject.isAddressBased();
	}

	public boolean isSourceBased() {
		return wrappedObject.isSourceBased();
	}

	public boolean isSymbolicBased() {
		return wrappedObject.isSymbolicBased();
	}
	/**
	 * 
	 * @deprecated Takes the address as a <code>long</code>; use {@link #setAddressLocation2(ITargetLocation)} instead.
	 */
	@Deprecated
	public void setAddressLocation(long address) {
		wrappedObject.setAddressLocationByLong_Deprecated(address);
	}

	public void setSymbolicLocation(String symbol, ILValue pLValue) {
		// Only LValue instances work here; any other ILValue fails the cast with
		// ClassCastException.
		wrappedObject.setPreEvaluatedSymbolicLocation(symbol, ((LValue)pLValue).getWrappedLValue());
	}

	public void setSymbolicLocation(String symbol) {
		wrappedObject.setSymbolicLocation(symbol);
	}

	public int getPage() {
		return wrappedObject.getPage();
	}

	@Deprecated
	public SourceLocationData getSourceLocation() {
		// The one-slot array receives the line from the trimming overload, so the returned data
		// holds the bare file name, not the full path.
		int[] lineNumber = {0};
		
		String sourceFile = this.getSourceLocation(lineNumber);

		return new SourceLocationData(lineNumber[0], sourceFile);
	}

	public String getSourceLocation(int[] lineNo, String[] symbolFile) {
		// The native call takes the symbol file array before the line array, the reverse of this
		// method's parameters.
		return wrappedObject.getSourceLocation(symbolFile, lineNo);
	}

	public void setSourceLocation(int lineNo, String sourceFile) {
		// An empty symbol file is supplied, and the next overload then turns line shifting on.
		this.setSourceLocation(lineNo, sourceFile, "");
	}

	public void setSourceLocation(int lineNo, String sourceFile, String symbolFile) {
		this.setSourceLocation(lineNo,
								sourceFile,
								symbolFile,
								true);
	}

	public void setSourceLocation(int lineNo,
								String sourceFile,
								String symbolFile,
								boolean shiftToValidLine) {
		// The native setter takes the symbol file first and the line before the source file,
		// unlike the public parameter order.
		wrappedObject.setSourceLocation(symbolFile, lineNo, sourceFile, shiftToValidLine);
	}

	/**
	 * 
	 * @deprecated Returns the address as a <code>long</code>; use {@link #getAddressLocation2(long)} instead.
	 */
	@Deprecated
	public long getAddressLocation() {
		return this.getAddressLocation(0);
	}

	public long getNumResolutions() {

		return wrappedObject.getNumResolutions();
	}

	/**
	 * @deprecated Use {@link #getSymbolicLocation(long)} instead.
	 */
	@Deprecated
	public String getSymbolicLocation() {
		return this.getSymbolicLocation(0);
	}

	public ITargetLocation getAddressLocation2(long index) {
		return new TargetLocation(this.wrappedObject.getAddressLocation(index));
	}

	public void setAddressLocation2(ITargetLocation location) {
		// Only TargetLocation instances work here; any other ITargetLocation fails the cast with
		// ClassCastException.
		this.wrappedObject.setAddressLocation(((TargetLocation)location).getWrappedObject());
	}
	
}
