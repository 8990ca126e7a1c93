package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.events.data.ITargetPropertyData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITargetPropertyData;

/**
 * Target Property event data
 */
public class TargetPropertyData extends AComparableDisposable < dsITargetPropertyData >implements ITargetPropertyData
{
    public TargetPropertyData(dsITargetPropertyData toWrap)
    {
        super(toWrap);
    }

    @Override
    public long getParameter()
    {
        return wrappedObject.getParameter();
    }

    /**
     * Maps the wrapped object's numeric type codes 0 through 9, in order, to TargetProperties. Any
     * other code throws a RuntimeException, so a new native type must be added here before it can
     * be delivered.
     */
    @Override
    public IDspUser.TargetProperties getType()
    {
        switch(wrappedObject.getType())
        {
            case 0:
                return IDspUser.TargetProperties.MMU_STATE;                
            case 1:
                return IDspUser.TargetProperties.NUM_MMU_TTBR_REGS;
            case 2:
                return IDspUser.TargetProperties.TTBR_REG;
            case 3:
                return IDspUser.TargetProperties.CURRENT_PROCID;
            case 4:
                return IDspUser.TargetProperties.NUM_MMU_DOMAINS;
            case 5:
                return IDspUser.TargetProperties.DOMAIN_ACCESS;
            case 6:
                return IDspUser.TargetProperties.ALL_DOMAIN_ACCESS;
            case 7:
                return IDspUser.TargetProperties.COHERENCY_CONTROL;
            case 8:
                return IDspUser.TargetProperties.COHERENCY_CNTRL_SPECIFIC;
            case 9:
                return IDspUser.TargetProperties.TEST_PROPERTY;
            default:
                throw new RuntimeException("Unexpected type returned");
        }
    }

    @Override
    public long getValue()
    {
        return wrappedObject.getValue();
    }

    @Override
    public boolean wasSuccessful()
    {
        return wrappedObject.getWasSuccessful();
    }
}
