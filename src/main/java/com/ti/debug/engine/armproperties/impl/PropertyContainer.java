package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.properties.IBooleanProperty;
import com.ti.debug.properties.IProperties;

import java.util.ArrayList;

/**
 * Debug property class representing a property container class
 *
 */
abstract class PropertyContainer extends Property {
	protected ArrayList<Property> children = new ArrayList<Property>();
	
	PropertyContainer(String id, String name, Property parent,DebugProperties debugProp) {
		super(id, name, parent, false, false, debugProp);
	}
	
	PropertyContainer(String id, String name, Property parent,boolean disableStatus) {
		super(id, name, parent, disableStatus, false);
	}

	/**
	 * Used to help select a specific constructor for
	 * IPropertyContainer.addBoolean.
	 */
	enum BooleanType {
		disabled,
		basic,
		advanced
	}


	/**
	 * This function adds a basic boolean property to the property set, it takes for an id, a name and status register name and a bit position
	 *
	 * @param id String the id of the property
	 * @param name String the name of the property
	 * @param registerID String the id of the register that holds the bit in question
	 * @param bitPos int the position in the register that hold the bit in question 
	 *
	 * @return IBooleanProperty The property that is created
	 */
	IBooleanProperty addBoolean(String id, String name, String registerID, int bitPos) {
		return addBoolean(id, name, registerID, bitPos, BooleanType.basic);
	}

	/**
	 * This function adds an boolean property to the property set, it takes for an id, a name and status register name and a bit position
	 *
	 * @param id String the id of the property
	 * @param name String the name of the property
	 * @param registerID String the id of the register that holds the bit in question
	 * @param bitPos int the position in the register that hold the bit in question 
	 * @param type BooleanType the kind of boolean property to create
	 *
	 * @return IBooleanProperty The property that is created
	 */
	IBooleanProperty addBoolean(String id, String name, 
			String registerID, int bitPos, BooleanType type) {
		return addBoolean(
			id, name,
			registerID,
			bitPos,
			bitPos,
			bitPos,
			type
		);
	}
	
	/**
	 * This function adds an boolean property to the property set, it takes for an id, a name, a register name and bit positions
	 *
	 * @param id String the id of the property
	 * @param name String the name of the property
	 * @param registerID String the id of the register that holds the bit in question
	 * @param configBitPos int the bit position in the config register (advanced only)
	 * @param statusBitPos int the bit position in the status register
	 * @param controlBitPos int the bit position in the control register (advanced only)
	 * @param type BooleanType the kind of boolean property to create
	 *
	 * @return IBooleanProperty The property that is created
	 */
	IBooleanProperty addBoolean(
		String id, String name,
		String registerID,
		int configBitPos,
		int statusBitPos,
		int controlBitPos,
		BooleanType type) {

		BooleanProperty property;
		// A disabled container forces every new boolean under it to be disabled, whatever the type
		// asked for.
		if (getDisableStatus() || BooleanType.disabled == type) {
			// We are disabled if the parent group disable status is currently 'true', or we
			// have been created with BooleanType.disabled
			property = new BooleanProperty(id, name, this, true, registerID, statusBitPos);
		}
		else if (BooleanType.advanced == type) {
			// Advanced properties read three registers derived from one base ID; for example
			// "REG_X" becomes "REG_X_CONFIG", "REG_X_STATUS" and "REG_X_CONTROL".
			String configRegID  = registerID + "_CONFIG"; //$NON-NLS-1$
			String statusRegID  = registerID + "_STATUS"; //$NON-NLS-1$
			String controlRegID = registerID + "_CONTROL"; //$NON-NLS-1$
			property = new BooleanProperty(
				id, name, this, false,
				configRegID, configBitPos,
				statusRegID, statusBitPos,
				controlRegID, controlBitPos);
		}
		else {
			assert(BooleanType.basic == type);
			property = new BooleanProperty(id, name, this, false, registerID, statusBitPos);
		}
		children.add(property);
		return property;
	}

	/**
	 * This function adds an button property to the property set, it takes for an id, a button name, register name, bit position and value to set and 
	 * whether the button is disabled
	 *
	 * @param id String the id of the button property
	 * @param name String the name of the button property
	 * @param registerID String the id of the register that holds the bit to flip of the property in question 
	 * @param regBitPos int the position of the bit in a designated register
	 * @param value int the value to set the designated bit to
	 * @param action String the script to run when the messages arrives
	 * @param disableStatus boolean whether the button is disabled; always disabled if this container is
	 *
	 * @return Button The button that is created
	 */
	public Button addButton(String id, String name, String registerID, int regBitPos, int value, String action, boolean disableStatus)
	{
		Button property;
		// A disabled container overrides the caller's disableStatus.
		if (getDisableStatus())
			property = new Button(id, name, this, registerID, regBitPos, value, action, true);
		else
			property = new Button(id, name, this, registerID, regBitPos, value, action, disableStatus);

		children.add(property);
		return property;
	}


	/**
	 * This function adds an group property, this is used to help organize the properties more logically and is used for aesthetic reasons
	 *
	 * @param id String the id of the group property
	 * @param name String the name of the group property
	 * @param disableStatus boolean whether the group is disabled
	 *
	 * @return Group The group that is created
	 */
	public Group addGroup(String id, String name, boolean disableStatus)
	{
		// An enabled group re-enables this container if it is disabled
		if (!disableStatus && getDisableStatus()) {
			// Uses the Property version, so this container is enabled but its existing children
			// are left as they are.
			super.enable();
		}
		// The group is built after any re-enable, so it sees the container's updated status.
		Group property = new Group(id, name, this, disableStatus);
		children.add(property);
		return property;
	}

	/**
	 * This function adds a node to the property set, used for organization of group's.
	 *
	 * @param id String the id of the node property
	 * @param name String the name of the node property
	 *
	 * @return Node The node that is created
	 */
	public Node addNode(String id, String name)
	{
		Node property = new Node(id, name, this);
		children.add(property);
		return property;
	}
	
	/**
	 * This function returns an array of properties, for containers that can have a child level
	 *
	 * @return IProperties property array
	 */
	public IProperties getChildren()
	{
		return new Properties(children);
	}

	/**
	 * Disables this property and all of its children.
	 */
	@Override
	void disable() {
		super.disable();
		// Recursive: disabling a container disables the whole subtree, with one event for each
		// property that changes.
		for (Property child : children) {
			child.disable();
		}
	}

	@Override
	void enable() {
		super.enable();
		// Enabling is recursive as well, so children that were disabled on their own are enabled
		// too.
		for (Property child : children) {
			child.enable();
		}
	}
}
