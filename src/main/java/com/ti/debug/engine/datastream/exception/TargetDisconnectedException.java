/*
 * An IOException subtype with one constructor taking a message; it adds no state or behaviour.
 */
package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

public class TargetDisconnectedException extends IOException {
	private static final long serialVersionUID = -3269334579450786236L;

	public TargetDisconnectedException( String message ) {
		super( message );
	}
}
