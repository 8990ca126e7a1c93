/*
 * An IOException subtype whose no-argument constructor always supplies the fixed message "Stream
 * has been closed".
 */
package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

public class StreamClosedException extends IOException {
	private static final long serialVersionUID = -4216302512756099530L;

	public StreamClosedException() {
		super("Stream has been closed");
	}
}
