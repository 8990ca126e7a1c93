/*
 * A checked IOException subtype that forwards its single message argument straight to IOException.
 */
package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

public class TargetAccessException extends IOException {
	private static final long serialVersionUID = 4471363545296710260L;

	public TargetAccessException(String message) {
		super(message);
	}
}
