package com.ti.debug.engine.events.tcl;

import com.ti.debug.engine.events.types.INumberEvent;

/**
 *  DSP user events.
 */
public interface IDspUserEvents {

	/**
	 * DSP Halt Event occurred.
	 */
	INumberEvent onTargetHaltDetected();
	
}
