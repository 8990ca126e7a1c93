/*
 * Lets I/O callers catch this failure by type; the constructor just forwards its message to
 * IOException.
 */
package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

public class InvalidTargetStructureException extends IOException {
	private static final long serialVersionUID = 6376158704248123886L;

	public InvalidTargetStructureException( String message ) {
		super( message );
	}
}
