package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IProcessorInfo;

/**
 * Factory for creating the appropriate PropertySet object
 * 
 */
abstract class PropertyFactory {

	/**
	 * Creates the appropriate PropertySet object
	 * 
	 * @param processorInfo Processor Information object
	 * 
	 * @return The appropriate PropertySet object, or null if the sub-family is not supported
	 */
	static public PropertySet createPropertySet(IProcessorInfo processorInfo) {
		// The target revision picks the ARM925 or ARM1176 variant inside the ARM9 and ARM11 sets.
		final int ARM925 = 0x26;
		final int ARM1176 = 0x76;
		boolean isARM925 = false;
		boolean isARM1176 = false;
		int targetRev = processorInfo.getTargetRev();
		
		if (targetRev == ARM1176) {
			isARM1176 = true;
		}
		else if (targetRev == ARM925) {
			isARM925 = true;
		}
		
		// Sub-family IDs are hex codes; an unlisted code returns null, so callers must check for
		// it.
		switch (processorInfo.getTargetSubFamilyID()) {
			// ARM9 core
			case ArmManager.ARM9: {
				return new ARM9PropertySet(isARM925);				
			}
			// ARM11 core
			case ArmManager.ARM11: {
				return new ARM11PropertySet(isARM1176);
			}
			// Cortex A8 core
			case ArmManager.CortexA8: {
				return new CortexA8PropertySet();
			}
			// A15 and A7 share one property set.
			case ArmManager.CortexA7:
			case ArmManager.CortexA15:
			{
				return new CortexA15A7PropertySet();
			}
			// Cortex R4 core
			case ArmManager.CortexR4: {
				return new CortexR4PropertySet();
			}
			// Cortex A9 core
			case ArmManager.CortexA9: {
				return new CortexA9PropertySet();
			}
			// Cortex M cores
			case ArmManager.CortexM0:
			case ArmManager.CortexM3: {
				// The sub-family ID is passed on so the Cortex M set can tell 0x0A from 0x0E.
				return new CortexMPropertySet(processorInfo.getTargetSubFamilyID());
			}
			//Cortex A53 Core
			case ArmManager.CortexA53:{
				return new CortexA53PropertySet();
				}
		}
		return null;
	}

}
