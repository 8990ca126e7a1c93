package com.ti.debug.engine;

/**
 * Represents a non-register value. For registers see IDspValue.
 */
public interface IValue extends IServerObject {
	IType getType();
	
	String getString();
	IDspValue getDspValue();
	
	/**
	 * The check to make before calling toTargetLocation on this value.
	 */
	boolean convertableToTargetLocation();		
	ITargetLocation toTargetLocation();
}
