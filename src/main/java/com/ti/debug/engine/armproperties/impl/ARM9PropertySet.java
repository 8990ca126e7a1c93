/*
 * Fills the PropertySet fields for an ARM9 core, with isARM925 choosing the write-buffer register,
 * the clean-data register ID and whether the write-buffer property is offered. No bit positions
 * are assigned, and the stateless, secure and secure-monitor option groups are off.
 */
package com.ti.debug.engine.armproperties.impl;

class ARM9PropertySet extends PropertySet {

	ARM9PropertySet (boolean isARM925) {
		// The write-buffer register ID is set only for the ARM925, matching the write-buffer
		// property further down, which is basic only for that core and disabled otherwise.
		if (isARM925) {
			CP15_W_BUFF_ID = "REG_CP15_W_BUFF";
		}
        CP15_MMU_ID          = "REG_CP15_MMU";
		CP15_ALNG_FLT_ID     = "REG_CP15_ALNG_FLT";
		CP15_D_CACHE_ID      = "REG_CP15_D_CACHE";
		CP15_I_CACHE_ID      = "REG_CP15_I_CACHE";
        CP15_FLSH_I_ID       = "REG_CP15_FLSH_I";
        CP15_FLSH_D_ID       = "REG_CP15_FLSH_D";
        CP15_FLSH_DI_ID      = "REG_CP15_FLSH_DI";
        // The two variants clean the data cache through different register IDs.
        CP15_CLEAN_DATA_ID   = isARM925 ? "REG_CP15_CLEAN_DATA" : "REG_CP15_REG7_COP_TC_D";
        CP15_FLUSH_I_TLB_ID  = "REG_CP15_FLUSH_I_TLB";
        CP15_FLUSH_D_TLB_ID  = "REG_CP15_FLUSH_D_TLB";
        CP15_FLUSH_DI_TLB_ID = "REG_CP15_FLUSH_DI_TLB";
        REG_VECTOR_CATCH     = "REG_VECTOR_CATCH";
        
		// Unlike the ARM11 set, no control-register bit positions are set here, so every bit field
		// keeps the PropertySet value.
		MMUEnabled_enable            = PropertyContainer.BooleanType.basic;
		MPUEnabled_enable            = PropertyContainer.BooleanType.disabled;
		AlignFaultEnabled_enable     = PropertyContainer.BooleanType.basic;
		DataCacheEnabled_enable      = PropertyContainer.BooleanType.basic;
		InstCacheEnabled_enable      = PropertyContainer.BooleanType.basic;
        WriteBufferEnabled_enable    = isARM925 ? PropertyContainer.BooleanType.basic : PropertyContainer.BooleanType.disabled;
        SecureStateEnabled_enable    = PropertyContainer.BooleanType.disabled;
        FastDownload_enable          = PropertyContainer.BooleanType.disabled;
        NEONEnabled_enable 			 = PropertyContainer.BooleanType.disabled;
        CacheManagement_enable       = true;
        TLBManagement_enable         = true;
        NonSecureOptions_enable      = true;
        // The ARM9 offers only the cache, TLB and non-secure option groups.
        StatelessOptions_enable      = false;
        SecureOptions_enable         = false;
        SecureMonitorOptions_enable  = false;
	}
}
