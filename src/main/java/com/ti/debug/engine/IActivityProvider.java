/*
 * Describes a provider with a name and an associated task name that holds an indexed list of
 * activities. Lookup, add and remove can throw the nested ActivityProviderException. The provider
 * also exposes its properties and reports whether it can be configured.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.IActivityProviderEvents;
import com.ti.debug.genericproperties.IProperties;

public interface IActivityProvider extends IActivityProviderEvents {

	public class ActivityProviderException extends Exception {

		private static final long serialVersionUID = -5643659872062177782L;

		public ActivityProviderException(String message) {
			super(message);
		}
	}

	String getName();

	String getAssociatedTaskName();

	int getActivityCount();

	IActivity getActivity(int index) throws ActivityProviderException;

	/**
	 * Adding returns an int, whereas removal returns nothing.
	 */
	int addActivity(IActivity newActivity) throws ActivityProviderException;

	void removeActivity(IActivity activityToRemove) throws ActivityProviderException;

	IProperties getProperties();

	boolean canConfigure();

}
