package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.cce.CCEPropertiesEngine;
import com.ti.debug.properties.IBooleanProperty;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IProperty;

import java.util.HashMap;

/**
 * The debugger options of a session: the target's debug properties, or the ones of another
 * properties database (for example "ArmAdvancedFeatures"), read and written by property ID.
 */
public class Options extends APIContainer {

	private final String databaseName;
	/**
	 * Looked up on first use and then kept for the life of this object; see getProperties.
	 */
	private IDebugProperties properties;

	/**
	 * With no database name, the target's own debug properties are used.
	 */
	Options(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
		this(environment, session, null);
	}

	Options(ScriptingEnvironment environment, DebugSession session, String databaseName) throws ScriptingException {
		super(environment, session);
		this.databaseName = databaseName;
	}

	/**
	 * Returns the value of a boolean option.
	 * @param id the option's ID
	 */
	public boolean getBoolean(String id) throws ScriptingException {
		// Throws OPTION_ERROR when the ID names no property, or names one that is not boolean.
		return getBooleanProperty(id).getCurValue();
	}

	/**
	 * Sets the value of a boolean option. The option is read first, as a property view does, so a
	 * write of its register keeps the register's other bits as the target holds them.
	 * @param id the option's ID
	 * @param value the new value
	 */
	public void setBoolean(String id, boolean value) throws ScriptingException {
		IBooleanProperty property = getBooleanProperty(id);
		// The value read here is thrown away. Without the read, the write could use stale bits for
		// the rest of the register.
		property.getCurValue();
		property.setCurValue(value);
	}

	private IBooleanProperty getBooleanProperty(String id) throws ScriptingException {
		IProperty property = getProperties().getProperty(id);
		// instanceof is false for null too, so an unknown ID also ends up here.
		if (!(property instanceof IBooleanProperty)) {
			throw new ScriptingException(DebugserverError.OPTION_ERROR, "No boolean option: " + id);
		}
		return (IBooleanProperty) property;
	}

	/**
	 * Synchronized so that two threads do not both create the properties. A failure leaves the
	 * field null, so the next call tries again.
	 */
	private synchronized IDebugProperties getProperties() throws ScriptingException {
		if (properties == null) {
			// The session must have a task by the time an option is first accessed.
			IDspTask task = session.getDspTask();
			try {
				if (databaseName == null) {
					properties = CCEPropertiesEngine.createInstance().getDebugProperties(task.getFullPathName(), task.getTargetType());
				} else {
					// The named database is opened with an empty map of extra settings and with
					// the task.
					properties = CCEPropertiesEngine.createInstance().getDebugPropertiesWithDB(task.getFullPathName(),
							task.getTargetType(), new HashMap<String, String>(), databaseName, task);
				}
			} catch (Exception e) {
				// Any failure, checked or runtime, becomes OPTION_ERROR carrying the cause's
				// message.
				throw new ScriptingException(DebugserverError.OPTION_ERROR, e);
			}
		}
		return properties;
	}
}
