/*
 * Describes a disposable request that covers a start and end address and a number of lines.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

public interface DisAsmPatchRequest extends IDisposable {

	long getStartAddress() ;
	
	long getEndAddress() ;
	
	int getNumberOfLines() ;
}
