/*
 * A checked IOException subtype, so it can pass through stream methods that declare IOException;
 * it holds a message only.
 */
package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

public class UnsynchronizedAccessException extends IOException {
	private static final long serialVersionUID = -8408994532165794769L;

	public UnsynchronizedAccessException( String message ) {
		super( message );
	}
}
