/*
 * Presents the result of a target property operation carried by a wrapped XPCOM object: which
 * property it concerns, its parameter and value, and whether the operation succeeded. Only the
 * property type is translated, into an IDspUser.TargetProperties constant; the other getters pass
 * values straight through.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.events.data.ITargetPropertyData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITargetProperties;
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

    @Override
    public IDspUser.TargetProperties getType()
    {
        // Each of the ten listed dsITargetProperties constants maps to the enum constant of the
        // same name; the type is read and translated again on every call, with no caching.
        switch(wrappedObject.getType())
        {
            case dsITargetProperties.MMU_STATE:
                return IDspUser.TargetProperties.MMU_STATE;                
            case dsITargetProperties.NUM_MMU_TTBR_REGS:
                return IDspUser.TargetProperties.NUM_MMU_TTBR_REGS;
            case dsITargetProperties.TTBR_REG:
                return IDspUser.TargetProperties.TTBR_REG;
            case dsITargetProperties.CURRENT_PROCID:
                return IDspUser.TargetProperties.CURRENT_PROCID;
            case dsITargetProperties.NUM_MMU_DOMAINS:
                return IDspUser.TargetProperties.NUM_MMU_DOMAINS;
            case dsITargetProperties.DOMAIN_ACCESS:
                return IDspUser.TargetProperties.DOMAIN_ACCESS;
            case dsITargetProperties.ALL_DOMAIN_ACCESS:
                return IDspUser.TargetProperties.ALL_DOMAIN_ACCESS;
            case dsITargetProperties.COHERENCY_CONTROL:
                return IDspUser.TargetProperties.COHERENCY_CONTROL;
            case dsITargetProperties.COHERENCY_CNTRL_SPECIFIC:
                return IDspUser.TargetProperties.COHERENCY_CNTRL_SPECIFIC;
            case dsITargetProperties.TEST_PROPERTY:
                return IDspUser.TargetProperties.TEST_PROPERTY;
            default:
                // A type code outside the ten listed throws an unchecked exception from this
                // getter rather than returning a default, so callers see the failure only when
                // they ask for the type.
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
        // The wrapped getter is named getWasSuccessful; this method only renames it.
        return wrappedObject.getWasSuccessful();
    }
}
