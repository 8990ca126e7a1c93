/*
 * A checked IOException subtype with a caller-supplied message and no further fields of its own.
 */
package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

public class InvalidDataSizeException extends IOException {
	private static final long serialVersionUID = 6699064911872408010L;

	public InvalidDataSizeException( String message ) {
		super( message );
	}


}
