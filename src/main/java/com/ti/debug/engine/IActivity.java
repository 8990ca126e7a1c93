/*
 * Describes a named activity with a description that can be enabled or disabled. It also carries
 * activity events and property operations. Enabling can fail with the nested ActivityException.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.IActivityEvents;
import com.ti.debug.genericproperties.IPropertyOperations;

public interface IActivity extends IActivityEvents, IPropertyOperations {
	public class ActivityException extends Exception {

		private static final long serialVersionUID = -9183459872062177782L;

		public ActivityException(String message) {
			super(message);
		}

	}

	boolean isEnabled();

	void enable(boolean enable) throws ActivityException;

	boolean canEnable();

	String getName();

	String getDescription();
}
