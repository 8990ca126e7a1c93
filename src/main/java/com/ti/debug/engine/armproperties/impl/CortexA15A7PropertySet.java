package com.ti.debug.engine.armproperties.impl;

/**
 * Property set implementation for the Cortex-A15 and Cortex-A7 cores.
 */
class CortexA15A7PropertySet extends CortexA9PropertySet
{
  CortexA15A7PropertySet() 
  {
      // Overrides the base register ID before the properties are built, so the A15/A7 tree uses
      // this MMU register.
      REG_SYSTEM_MMU = "REG_SYSTEM_MMU";
      
      // The hypervisor MMU option is enabled only in advanced mode here, and hypervisor options
      // are shown.
      HypervisorMMUOptions_enable = PropertyContainer.BooleanType.advanced;
      HypervisorOptions_enable = true;
  }
}
