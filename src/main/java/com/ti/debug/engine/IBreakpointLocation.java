/*
 * Describes where a breakpoint applies: at an address, at a source file and line, or at a symbol.
 * Results are read back per resolution, because one location can resolve more than once.
 * SourceLocationData bundles a file and a line and prints them as a quoted file name, a colon and
 * the line.
 */
package com.ti.debug.engine;

public interface IBreakpointLocation extends IServerObject {
	@Deprecated
	void setAddressLocation(long addressLocation);

	/**
	 * Takes an ITargetLocation in place of the plain long used by the deprecated setter.
	 */
	void setAddressLocation2(ITargetLocation location);
	
	void setSourceLocation(int lineNum, String fileName);

	void setSourceLocation(int lineNum, String fileName, String projectUUID);

	void setSourceLocation(int lineNum, String fileName, String projectUUID,
			boolean doFileResolve);

	void setSymbolicLocation(String location, ILValue expressionOut);

	/**
	 * Bounds the atResolution argument accepted by the per-resolution getters.
	 */
	long getNumResolutions();

	@Deprecated
	long getAddressLocation(long atResolution);

	ITargetLocation getAddressLocation2(long atResolution);

	@Deprecated
	long getAddressLocation();

	void setSymbolicLocation(String location);

	String getSymbolicLocation(long atResolution);

	String getSymbolicLocation();

	boolean hasSymbolicLocation();

	boolean hasAddressLocation();

	boolean isSourceBased();

	boolean hasSourceLocation();

	/**
	 * The line number goes into the caller's array named as an output, and the file name is
	 * returned.
	 */
	String getSourceLocation(int[] outLineNum);

	String getSourceLocation(int[] outLineNum, String[] outProjectIUUID);

	boolean isAddressBased();

	boolean isSymbolicBased();
	
	int getPage();
	
	static public class SourceLocationData {
		/**
		 * Both fields are final, so a SourceLocationData never changes after construction.
		 */
		private final int lineNo ;
		private final String sourceFile ;
		
		public SourceLocationData ( int lineNo, String sourceFile ) {
			this.lineNo = lineNo ;
			this.sourceFile = sourceFile ;
		}
		
		public int getLineNo ( ) { return lineNo ; }
		public String getSourceFile ( ) { return sourceFile ; }
		
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer() ;
			sb.append('"');
			sb.append(sourceFile);
			sb.append("\":");
			sb.append(lineNo);
			return sb.toString();
		}
	}
	
	SourceLocationData getSourceLocation();
}
