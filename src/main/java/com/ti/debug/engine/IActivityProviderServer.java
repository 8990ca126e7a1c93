/*
 * Describes a server that holds an indexed set of activity providers. Lookup, add and remove can
 * throw the nested ActivityProviderServerException. A separate call passes activity-enabled event
 * data on to the server's listeners.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.IActivityProviderServerEvents;
import com.ti.debug.engine.events.data.IActivityEnabledEventData;

public interface IActivityProviderServer extends IActivityProviderServerEvents {

	public class ActivityProviderServerException extends Exception {

		private static final long serialVersionUID = -5643391258122177782L;

		public ActivityProviderServerException(String message) {
			super(message);
		}
	}

	int getNumActivityProviders();

	IActivityProvider getActivityProvider(int index) throws ActivityProviderServerException;

	void addActivityProvider(IActivityProvider activityProvider) throws ActivityProviderServerException;

	void removeActivityProvider(IActivityProvider activityProvider) throws ActivityProviderServerException;

	void notifyListenersOfEnabledActivity(IActivityEnabledEventData eventData);

}
