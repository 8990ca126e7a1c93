package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IActivity;
import com.ti.debug.genericproperties.IBooleanProperty;
import com.ti.debug.genericproperties.IIntegerProperty;
import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IStringProperty;

import java.util.logging.Logger;

/**
 * Container class for properties
 */
public class Property extends APIContainer
{
	/** Contained property */
	private IProperty		myProperty;
	/** Host activity */
	private IActivity		myActivity;
	/** Root of property tree */
	private IProperties		myRootProperty;

	/**
	 * Property implementation
	 * 
	 * @param environment Scripting environment
	 * @param session Owning session
	 * @param activity Host Activity
	 * @param propRoot Root of property tree
	 * @param property Contained property
	 * @throws ScriptingException
	 */
	public Property(ScriptingEnvironment environment, DebugSession session, IActivity activity, IProperties propRoot,
			IProperty property) throws ScriptingException
	{
		// The property is only a handle into the tree rooted at propRoot; setters push that whole
		// root back to the activity, so the two must belong together.
		super(environment, session);
		traceLog = Logger.getLogger(getClass().getName());
		myProperty = property;
		myActivity = activity;
		myRootProperty = propRoot;
	}

	/**
	 * @return boolean value if boolean value property
	 * @throws ScriptingException
	 */
	public boolean getBoolean() throws ScriptingException
	{
		IBooleanProperty boolProp = null;
		if (myProperty instanceof IBooleanProperty)
		{
			boolProp = (IBooleanProperty) myProperty;
			// Reads from the contained property object, not from the activity, so it reflects the
			// last value set locally.
			return boolProp.getValue();
		}
		else
		{
			// Every type mismatch and set failure in this class uses error 4013, so callers cannot
			// tell them apart by ID alone.
			throw new ScriptingException(4013, "Property is not a boolean property");
		}

	}

	/**
	 * @param value set boolean type property value
	 * @throws ScriptingException
	 */
	public void setBoolean(boolean value) throws ScriptingException
	{
		IBooleanProperty boolProp = null;
		if (myProperty instanceof IBooleanProperty)
		{
			boolProp = (IBooleanProperty) myProperty;
			// The new value is first written to the local property tree and read back; only if the
			// read-back matches is the tree sent to the activity.
			boolProp.setValue(value);
			// Confirm value
			if (boolProp.getValue() != value)
			{
				throw new ScriptingException(4013,
						"Setting value on property failed.");
			}
			else
			{
				// Set to activity
				try
				{
					// The whole root tree is sent, not just this property, so any other pending
					// edits in the same tree are applied too.
					myActivity.setProperties(myRootProperty);
				}
				catch (Exception e)
				{
					// The original exception is dropped; only the fixed message reaches the
					// script. The local property keeps the new value even though the activity
					// rejected it.
					throw new ScriptingException(4013,
							"Could not set value of properties on the activity.");
				}
			}

		}
		else
		{
			throw new ScriptingException(4013, "Property is not a boolean property");
		}
	}

	/**
	 * @return numeric value if a numeric property
	 * @throws ScriptingException
	 */
	public long getNumeric() throws ScriptingException
	{
		IIntegerProperty integerProperty = null;
		if (myProperty instanceof IIntegerProperty)
		{
			integerProperty = (IIntegerProperty) myProperty;
			// Integer properties are exposed to scripts as long.
			return integerProperty.getValue();
		}
		else
		{
			throw new ScriptingException(4013, "Property is not a numeric property");
		}

	}

	/**
	 * @param value set numeric type property value
	 * @throws ScriptingException
	 */
	public void setNumeric(long value) throws ScriptingException
	{
		IIntegerProperty integerProperty = null;
		if (myProperty instanceof IIntegerProperty)
		{
			integerProperty = (IIntegerProperty) myProperty;
			// If the property narrows or clamps the value, the read-back differs and the set is
			// reported as failed before anything reaches the activity.
			integerProperty.setValue(value);
			// Confirm value
			if (integerProperty.getValue() != value)
			{
				throw new ScriptingException(4013,
						"Setting value on property failed.");
			}
			else
			{
				// Set to activity
				try
				{
					// Same as setBoolean: the full root tree is applied, not just this property.
					myActivity.setProperties(myRootProperty);
				}
				catch (Exception e)
				{
					throw new ScriptingException(4013,
							"Could not set value of properties on the activity.");
				}
			}
		}
		else
		{
			throw new ScriptingException(4013, "Property is not a numeric property");
		}
	}

	/**
	 * @return string value if a string property
	 * @throws ScriptingException
	 */
	public String getString() throws ScriptingException
	{
		IStringProperty stringProp = null;
		if (myProperty instanceof IStringProperty)
		{
			stringProp = (IStringProperty) myProperty;
			return stringProp.getValue();
		}
		else
		{
			throw new ScriptingException(4013, "Property is not a string property");
		}
	}

	/**
	 * @param value set string type property value
	 * @throws ScriptingException
	 */
	public void setString(String value) throws ScriptingException
	{
		IStringProperty stringProp = null;
		if (myProperty instanceof IStringProperty)
		{
			stringProp = (IStringProperty) myProperty;
			// A null value makes the read-back comparison below call equals on whatever getValue
			// returns; if that is null too, it throws NullPointerException.
			stringProp.setValue(value);
			// Confirm value
			if (!stringProp.getValue().equals(value))
			{
				throw new ScriptingException(4013,
						"Setting value on property failed.");
			}
			else
			{
				// Set to activity
				try
				{
					// Same as setBoolean: the full root tree is applied, not just this property.
					myActivity.setProperties(myRootProperty);
				}
				catch (Exception e)
				{
					throw new ScriptingException(4013,
							"Could not set value of properties on the activity.");
				}
			}
		}
		else
		{
			throw new ScriptingException(4013, "Property is not a string property");
		}
	}

}
