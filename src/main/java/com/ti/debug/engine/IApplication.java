/*
 * Describes the top-level engine object. It is set up from a configuration string, either
 * asynchronously with a listener or directly through initialize. Once set up, it hands out boards,
 * data servers, groups, components and transactions. Through the interfaces it extends, it also
 * reports progress, errors and message dialogs.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.IErrorOutput;
import com.ti.debug.engine.events.IMessageDialogEvents;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;

import java.io.IOException;

public interface IApplication extends IProgressTasks, IServerObject,
		IErrorOutput, IMessageDialogEvents {
	public class InitializationException extends Exception {

		private static final long serialVersionUID = -5937005613118423852L;
		/**
		 * Stores the flag passed to the constructor saying whether the user has already seen the
		 * message.
		 */
		private final boolean userHasSeenMessage;

		public InitializationException(String msg, boolean userHasSeenMessage) {
			super(msg);
			this.userHasSeenMessage = userHasSeenMessage;
		}

		public boolean UserHasSeenMessage() {
			return userHasSeenMessage;
		}

	}

	/**
	 * Integer codes for system event severities, from 1 for fatal to 4 for info.
	 */
	static public final int EVENT__ON_SYSTEM_FATAL = 1;
	static public final int EVENT__ON_SYSTEM_ERROR = 2;
	static public final int EVENT__ON_SYSTEM_WARNING = 3;
	static public final int EVENT__ON_SYSTEM_INFO = 4;

	/**
	 * Returns an ICancelable for the configuration it starts; the listener is typed to receive an
	 * InitializationException.
	 */
	ICancelable configure(String configurationString,
			IObjectEventListener<InitializationException> listener);

	/**
	 * Direct counterpart to configure that throws InitializationException instead of using a
	 * listener.
	 */
	void initialize(String configurationString) throws InitializationException;

	IDspBoards getDspBoards();

	IProfDataServer getProfileDataServer();

	IActivityProviderServer getActivityProviderServer();

	ISynchronousGroup createSynchronousGroup();

	IActionGroup createActionGroup();

	IGenericComponent getComponent(String taskName, String componentName);

	ISimpleEvent onDispose();

	ITransaction beginDebuggerAccess();

	ICancelable deConfigure(ISimpleEventListener listener);

	boolean isConfigured();

	/**
	 * Takes a configuration, a connection number and a command line, returns a Process, and
	 * declares IOException.
	 */
	Process testConnection(String configuration, int connectionNumber, String commandLine)
			throws IOException;

	String getConfiguration();

	ITransaction lock();

	int startWebsocketInterface();

}
