/*
 * A catchable IOException subtype holding nothing beyond its constructor's message.
 */
package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

public class OverlapException extends IOException {
	private static final long serialVersionUID = 4625152817730766271L;

	public OverlapException( String message ) {
		super( message );
	}


}
