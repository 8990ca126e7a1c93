/*
 * An IOException subtype carrying only a caller-supplied message, catchable apart from other I/O
 * failures.
 */
package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

public class BreakpointException extends IOException {
	private static final long serialVersionUID = 6925891936315600574L;

	public BreakpointException( String message ) {
		super( message );
	}


}
