package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IActionGroup;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.ITargetState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Simultaneous provides the ability to perform a variety of operations on an
 * arbitrarily-sized set of DebugSession objects. The blocking calls on
 * Simultaneous will wait until all of the specified DebugSessions have
 * completed specific activities or terminate with a timeout condition.
 * 
 * When a set of DebugSessions aren't specified to a method, all unterminated
 * sessions are employed.
 */
public class Simultaneous
{
	private DebugServer		debugServer;
	/**
	 * Private utility class to share coordinated event listeners amongst a
	 * collection of DebugSession objects.
	 */
	private abstract class ListenerCollection extends AbstractListener
	{
		/** A map that relates a DebugSession to its coordinated listener */
		private final Map<DebugSession, AbstractListener>	listenerMap	= new HashMap<DebugSession, AbstractListener>();

		/**
		 * Creates an object that contains a collection of simultaneous event
		 * listeners
		 * 
		 * @param sessions - An array DebugSession objects that will have
		 *            listeners in the collection
		 */
		ListenerCollection(DebugSession[] sessions)
		{
			// Logs through the outer Simultaneous logger rather than one of its own.
			super(Simultaneous.this.traceLog, ScriptingEnvironment.instance());
			
			// Register a listener for each DebugSession
			for (DebugSession session : sessions)
			{
				// Listeners are registered as soon as the collection is built; building it before
				// the group action is issued means a fast transition is not missed.
				listenerMap.put(session, this.createListener(session));
			}
		}

		/**
		 * Creates an event listener for the DebugSession
		 * 
		 * @param session - DebugSession
		 * @return a new listener registered on the session
		 */
		protected abstract AbstractListener createListener(DebugSession session);

		/**
		 * Waits for each listener in turn, sharing one overall timeout across all of them. A
		 * timeout of -1 is passed through unchanged to every listener.
		 */
		@Override
		public void waitUntil(long timeout) throws ScriptingException
		{
			long startTime = System.currentTimeMillis();
			long remainingTime = timeout;
			
			// For each listener in the collection...
			for (Map.Entry<DebugSession, AbstractListener> entry : listenerMap.entrySet())
			{
				try
				{
					// Wait for it to trigger, until it times out...
					entry.getValue().waitUntil(remainingTime);
				}
				catch (ScriptingException e)
				{
					// Any failure while waiting is reported as a 1001 timeout naming this target,
					// even if the cause was something else.
					throw new ScriptingException(1001,
							"Timed out after " + timeout + "ms on the target " + entry.getKey().getName());
				}
				
				// Decrement the amount of time we're waiting until the next target
				remainingTime = -1 == timeout ? -1 : timeout - (System.currentTimeMillis() - startTime);
			}
		}

		/**
		 * Removes a DebugSession from the ListenerCollection, will therefore
		 * not wait for it to trigger due to a call to waitUntil()
		 */
		public void remove(DebugSession session)
		{
			// Removing a session only stops the wait; its listener stays registered on the
			// session's event source.
			listenerMap.remove(session);
		}
	}

	private class OnRunningListenerCollection extends ListenerCollection
	{
		OnRunningListenerCollection(DebugSession[] sessions)
		{
			super(sessions);
		}

		@Override
		protected AbstractListener createListener(DebugSession session)
		{
			// The listener is an inner class of the session's target container, so it shares that
			// target's state.
			APIContainer.OnRunningListener listener = session.target.new OnRunningListener();
			session.getDspUser().onRunning().addISimpleEventListener(listener);
			return listener;
		}
	}

	private class OnHaltListenerCollection extends ListenerCollection
	{
		OnHaltListenerCollection(DebugSession[] sessions)
		{
			super(sessions);
		}

		@Override
		protected AbstractListener createListener(DebugSession session)
		{
			APIContainer.OnHaltListener listener = session.target.new OnHaltListener();
			session.getDspUser().onHalt().addIObjectEventListener(listener);
			return listener;
		}
	}
	
	private Logger traceLog = Logger.getLogger(getClass().getName());

	Simultaneous(DebugServer debugServer) throws ScriptingException
	{
		this.debugServer = debugServer;
	}

	/**
	 * Blocking call, run all unterminated DebugSessions
	 * 
	 * It will wait until all of the specified DebugSessions have started
	 * running, then waits until all of the sessions have halted.
	 * 
	 * @throws ScriptingException This exception may be thrown...
	 *             <ul>
	 *             <li>If one of the sessions is terminated.</li>
	 *             <li>If one of the sessions is not halted.</li>
	 *             <li>If one of the sessions is not connected to a target.
	 *             </li>
	 *             <li>If the operation causes the target to run and the target
	 *             fails to later halt.</li>
	 *             </ul>
	 */
	public void run() throws ScriptingException
	{
		// Run all unterminated DebugSessions
		this.run(this.getUnterminatedDebugSessions());
	}

	/**
	 * Blocking call, run the specified DebugSessions
	 * 
	 * It will wait until all of the specified DebugSessions have started
	 * running, then waits until all of the sessions have halted.
	 * 
	 * @param sessions - An array of DebugSessions targeted
	 * @throws ScriptingException This exception may be thrown...
	 *             <ul>
	 *             <li>If one of the sessions is terminated.</li>
	 *             <li>If one of the sessions is not halted.</li>
	 *             <li>If one of the sessions is not connected to a target.
	 *             </li>
	 *             <li>If the operation causes the target to run and the target
	 *             fails to later halt.</li>
	 *             </ul>
	 */
	public void run(DebugSession[] sessions) throws ScriptingException
	{
		try
		{
			String myName = "run";
			if (traceLog.isLoggable(Level.FINER))
			{
				traceLog.entering(this.getClass().getName(), myName);
			}
			
			// Verify that all sessions can be run
			verifySessions(sessions);
			// Verify that all sessions are halted and can therefore be run
			verifySessionsHalted(sessions);

			// Create a group to execute all tasks at an equivalent time
			IActionGroup syncGroup = debugServer.getApplication().createActionGroup();
			for (DebugSession session : sessions)
			{
				// All tasks go into one action group so the run is issued to every target
				// together.
				syncGroup.add(session.getDspTask());
			}

			// Create listeners, which spawn a coordinated listeners for all
			// targets
			AbstractListener onRunningListeners = new OnRunningListenerCollection(sessions);
			// Both collections are created before running, so a target that halts quickly after
			// starting is still seen.
			AbstractListener onHaltListeners = new OnHaltListenerCollection(sessions);
			
			traceLog.finer("Requesting synchronous run on targets");

			// Initiate synchronous execution
			syncGroup.run();
			// Wait until all sessions are running
			onRunningListeners.waitUntil();
			
			traceLog.finer("All targets running, waiting for halt");

			// Wait until all sessions are halted
			onHaltListeners.waitUntil();
			
			traceLog.finer("All targets halted");
			
			if (traceLog.isLoggable(Level.FINER))
			{
				traceLog.exiting(this.getClass().getName(), myName);
			}
		}
		catch (ScriptingException e)
		{
			throw new ScriptingException(e.getErrorID(), "Error performing simultaneous run: " + e.getMessage());
		}
	}

	/**
	 * Throws an exception if the "sessions" are not already halted
	 */
	private void verifySessionsHalted(DebugSession[] sessions) throws ScriptingException
	{
		// Relies on each session's target container reporting halted; any running target aborts
		// the whole operation before anything is issued.
		List<DebugSession> unhaltedSessions = getUnhaltedSessions(sessions);
		if (!unhaltedSessions.isEmpty())
		{
			// All sessions that fail a check are listed in one message, not just the first.
			throw new ScriptingException(DebugserverError.RUN_ERROR,
					"The following target" + (unhaltedSessions.size() > 1 ? "s are" : " is") + " not halted: "
							+ sessionListToString(unhaltedSessions));
		}
	}

	/*
	 * Verify that all DebugSessions can be manipulated by the scripting
	 * environment.
	 */
	private void verifySessions(DebugSession[] sessions) throws ScriptingException
	{
		List<DebugSession> terminatedSessions = getTerminatedSessions(sessions);
		if (!terminatedSessions.isEmpty())
		{
			throw new ScriptingException(DebugserverError.RUN_ERROR,
					"The following session" + (terminatedSessions.size() > 1 ? "s are" : " is") + " terminated: "
							+ sessionListToString(terminatedSessions));
		}
		
		List<DebugSession> unconnectedSessions = getUnconnectedSessions(sessions);
		if (!unconnectedSessions.isEmpty())
		{
			throw new ScriptingException(DebugserverError.RUN_ERROR,
					"The following target" + (unconnectedSessions.size() > 1 ? "s are" : " is") + " not connected: "
							+ sessionListToString(unconnectedSessions));
		}
	}

	/**
	 * Blocking call, launches all unterminated DebugSessions
	 * 
	 * Will wait until all of the targets are running before continuing
	 * execution.
	 */
	public void runAsynch() throws ScriptingException
	{
		// Launch all unterminated DebugSessions
		this.runAsynch(this.getUnterminatedDebugSessions());
	}

	/**
	 * Blocking call, launches the specified DebugSessions
	 * 
	 * Will wait until all of the targets are running before continuing
	 * execution.
	 * 
	 * @param sessions - An array of DebugSessions targeted
	 */
	public void runAsynch(DebugSession[] sessions) throws ScriptingException
	{
		try
		{
			// Note: contains similar functionality to run() but only waits
			// for the running condition
			String myName = "runAsynch";
			if (traceLog.isLoggable(Level.FINER))
			{
				traceLog.entering(this.getClass().getName(), myName);
			}
			
			// Verify that all sessions can be run
			verifySessions(sessions);
			// Verify that all sessions are halted and can therefore be run
			verifySessionsHalted(sessions);

			// Create a group to execute all tasks at an equivalent time
			IActionGroup syncGroup = debugServer.getApplication().createActionGroup();
			for (DebugSession session : sessions)
			{
				syncGroup.add(session.getDspTask());
			}

			// Set a listener to wait until all targets transition to the running
			// condition
			AbstractListener onRunningListeners = new OnRunningListenerCollection(sessions);
			traceLog.finer("Requesting synchronous run on targets");

			// Initiate synchronous execution
			syncGroup.run();
			// Wait until all sessions are running
			onRunningListeners.waitUntil();
			traceLog.finer("All targets running");
			
			if (traceLog.isLoggable(Level.FINER))
			{
				traceLog.exiting(this.getClass().getName(), myName);
			}
		}
		catch (ScriptingException e)
		{
			throw new ScriptingException(e.getErrorID(), "Error performing simultaneous run: " + e.getMessage());
		}
	}

	/**
	 * Blocking call, in fact will block until operation completes
	 * 
	 * Halt will halt all active targets
	 * 
	 * @throws ScriptingException This exception may be thrown...
	 *             <ul>
	 *             <li>If one of the sessions is terminated.</li>
	 *             <li>If one of the sessions is not connected to a target.
	 *             </li>
	 *             <li>If a target fails to halt.</li>
	 *             </ul>
	 */
	public void halt() throws ScriptingException
	{
		// Halt all unterminated DebugSessions
		this.halt(this.getUnterminatedDebugSessions());
	}

	/**
	 * Blocking call, in fact will block until operation completes
	 * 
	 * Halt will halt all active targets
	 * 
	 * @param sessions - An array of DebugSessions targeted
	 * @throws ScriptingException This exception may be thrown...
	 *             <ul>
	 *             <li>If one of the sessions is terminated.</li>
	 *             <li>If one of the sessions is not connected to a target.
	 *             </li>
	 *             <li>If a target fails to halt.</li>
	 *             </ul>
	 */
	public void halt(DebugSession[] sessions) throws ScriptingException
	{
		try
		{
			String myName = "halt";
			if (traceLog.isLoggable(Level.FINER))
			{
				traceLog.entering(this.getClass().getName(), myName);
			}
			
			// Verify that all sessions can be halted
			verifySessions(sessions);

			// Create a group to execute all tasks at an equivalent time
			IActionGroup syncGroup = debugServer.getApplication().createActionGroup();
			// The listeners are created before the state check, so already-halted sessions must be
			// removed from the wait afterwards; otherwise the wait would expect a halt event that
			// never comes.
			OnHaltListenerCollection onHaltListeners = new OnHaltListenerCollection(sessions);
			for (DebugSession session : sessions)
			{
				// If the target is currently halted...
				if (session.getDspTask().getTargetState().getExecutionState() == ITargetState.ExecutionState.HALTED)
				{
					traceLog.log(Level.FINER, "Target already halted", session);
					
					// Remove the target from consideration for the synchronous
					// halt operation since it's already halted
					onHaltListeners.remove(session);
				}
				else
				{
					syncGroup.add(session.getDspTask());
				}
			}

			traceLog.finer("Requesting synchronous target halt");

			// Halt all targets
			syncGroup.halt();
			// Wait until all sessions are halted
			onHaltListeners.waitUntil();
			
			traceLog.finer("All targets halted");

			if (traceLog.isLoggable(Level.FINER))
			{
				traceLog.exiting(this.getClass().getName(), myName);
			}
		}
		catch (ScriptingException e)
		{
			throw new ScriptingException(e.getErrorID(), "Error performing simultaneous halt: " + e.getMessage());
		}
	}

	/**
	 * Blocking call, in fact will block until all targets complete their first
	 * assembly step. assembly STEP into is defined as "execute only one
	 * assembly instruction" and step INTO is defined as "Stop before the
	 * absolute next assembly instruction and bring assembly into view if it
	 * isn't already."
	 * 
	 * <b>NOTE: The source instruction is NOT GUARANTEED to increment by one when this function is performed</b>
	 * 
	 * @throws ScriptingException This exception may be thrown...
	 *             <ul>
	 *             <li>If one of the sessions is terminated.</li>
	 *             <li>If one of the sessions is not halted.</li>
	 *             <li>If one of the sessions is not connected to a target.
	 *             </li>
	 *             <li>If the operation causes the target to run and the target
	 *             fails to later halt.</li>
	 *             </ul>
	 */
	public void asmStepInto() throws ScriptingException
	{
		// Perform an assembly step-into on all unterminated DebugSessions
		this.asmStepInto(this.getUnterminatedDebugSessions());
	}

	/**
	 * Blocking call, in fact will block until all targets complete their first
	 * assembly step. assembly STEP into is defined as "execute only one
	 * assembly instruction" and step INTO is defined as "Stop before the
	 * absolute next assembly instruction and bring assembly into view if it
	 * isn't already."
	 * 
	 * <b>NOTE: The source instruction is NOT GUARANTEED to increment by one when this function is performed</b>
	 * 
	 * @param sessions - An array of DebugSessions targeted
	 * @throws ScriptingException This exception may be thrown...
	 *             <ul>
	 *             <li>If one of the sessions is terminated.</li>
	 *             <li>If one of the sessions is not halted.</li>
	 *             <li>If one of the sessions is not connected to a target.
	 *             </li>
	 *             <li>If the operation causes the target to run and the target
	 *             fails to later halt.</li>
	 *             </ul>
	 */
	public void asmStepInto(DebugSession[] sessions) throws ScriptingException
	{
		try
		{
			String myName = "asmStepInto";
			if (traceLog.isLoggable(Level.FINER))
			{
				traceLog.entering(this.getClass().getName(), myName);
			}
			
			// Verify that all sessions can be run
			verifySessions(sessions);
			// Verify that all targets are halted
			verifySessionsHalted(sessions);

			// Create a group to execute all tasks at an equivalent time
			IActionGroup syncGroup = debugServer.getApplication().createActionGroup();
			for (DebugSession session : sessions)
			{
				syncGroup.add(session.getDspTask());
			}

			// Set a listener to wait until all targets halt after performing the
			// assembly step
			AbstractListener onHaltListeners = new OnHaltListenerCollection(sessions);

			traceLog.finer("Requesting synchronous assembly step into");

			// Execute an assembly instruction to step-into
			syncGroup.asmStepInto();
			// Wait until the targets halt
			onHaltListeners.waitUntil();

			traceLog.finer("Assembly step into complete, all targets halted");

			if (traceLog.isLoggable(Level.FINER))
			{
				traceLog.exiting(this.getClass().getName(), myName);
			}
		}
		catch (ScriptingException e)
		{
			throw new ScriptingException(e.getErrorID(), "Error performing simultaneous assembly step into: "
					+ e.getMessage());
		}
	}

	/**
	 * @return An array of DebugSession objects that aren't terminated
	 * @throws ScriptingException
	 */
	private DebugSession[] getUnterminatedDebugSessions() throws ScriptingException
	{
		ArrayList<DebugSession> sessions = new ArrayList<DebugSession>();
		// Names are fetched once, but the loop bound re-reads the session count; if the count
		// grows meanwhile, indexing goes past the fetched array.
		String[] sessionNames = debugServer.getSessionNames();
		
		for (int i = 0; i < debugServer.getSessionCount(); i++)
		{
			String name = sessionNames[i];
			DebugSession session = (DebugSession) debugServer.getSession(name);
			// Sessions that are already terminated are skipped here, so the no-argument overloads
			// never fail the terminated check.
			if (!session.isTerminated())
			{
				sessions.add(session);
			}
		}
		
		return sessions.toArray(new DebugSession[0]);
	}

	/**
	 * @return a list of DebugSessions that are terminated
	 */
	private List<DebugSession> getTerminatedSessions(DebugSession[] sessions)
	{
		ArrayList<DebugSession> terminatedSessions = new ArrayList<DebugSession>();
		for (DebugSession session : sessions)
		{
			if (session.isTerminated())
			{
				terminatedSessions.add(session);
			}
		}
		return terminatedSessions;
	}
	
	/**
	 * @return a list of DebugSessions that are unconnected
	 */
	private List<DebugSession> getUnconnectedSessions(DebugSession[] sessions)
	{
		ArrayList<DebugSession> unconnectedSessions = new ArrayList<DebugSession>();
		for (DebugSession session : sessions)
		{
			// A connection that cannot be disconnected is always counted as connected, whatever
			// its status.
			if (session.getDspTask().getTargetConnection().disconnectCapable()
					&& session.getDspTask().getTargetConnection().getConnectionStatus2() != ITargetConnection.ConnectionStatus.CONNECTED)
			{
				unconnectedSessions.add(session);
			}
		}
		return unconnectedSessions;
	}
	
	/**
	 * @return a list of DebugSessions that are unhalted
	 */
	private List<DebugSession> getUnhaltedSessions(DebugSession[] sessions) throws ScriptingException
	{
		ArrayList<DebugSession> unhaltedSessions = new ArrayList<DebugSession>();
		for (DebugSession session : sessions)
		{
			if (!session.target.isHalted())
			{
				unhaltedSessions.add(session);
			}
		}
		return unhaltedSessions;
	}
	
	/**
	 * @return a string representation of the list of DebugSessions supplied
	 * (basically just lists all sessions by name)
	 * @throws ScriptingException 
	 */
	private String sessionListToString(List<DebugSession> sessions) throws ScriptingException
	{
		String s = "";
		for (Iterator<DebugSession> p = sessions.iterator(); p.hasNext();)
		{
			// Names are joined with ", " and no trailing separator; an empty list gives an empty
			// string.
			s += p.next().getName();
			if (p.hasNext())
			{
				s += ", ";
			}
		}
		return s;
	}
	
}
