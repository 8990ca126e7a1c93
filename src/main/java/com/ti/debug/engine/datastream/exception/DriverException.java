/*
 * An IOException subtype whose only state is the message passed to its constructor.
 */
package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

public class DriverException extends IOException {
	private static final long serialVersionUID = -8776793736696699717L;

	public DriverException( String message ) {
		super( message );
	}
}
