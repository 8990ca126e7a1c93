/*
 * Converts a numeric refresh code, received once at construction, into a fixed RefreshReason and
 * reports what kind of screen refresh that reason calls for. The reason is resolved eagerly in the
 * constructor, so an unknown code fails at creation rather than on a later getter. Disposal and
 * acquisition do nothing, as the object holds only an enum value.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.xpcom.interfaces.dsIRefreshEvents;

/**
 * Provides details about the refresh event.
 */
public class RefreshEventData implements IRefreshEventData
{
    private final RefreshReason reason;

    /**
     * Constructor.
     * @param numberEventData Numeric refresh reason code.
     */
    public RefreshEventData(int numberEventData)
    {
        this.reason = translateReason(numberEventData);
    }

    /**
     * Maps each dsIRefreshEvents constant one-to-one onto the RefreshReason of the same name; ten
     * codes are accepted.
     */
    private RefreshReason translateReason(int numberEventData)
    {
        //Values must match debug service
        switch(numberEventData) 
        {
            case dsIRefreshEvents.enumTargetHalt:
                return RefreshReason.TargetHalt;
            case dsIRefreshEvents.enumProgramLoad:
                return RefreshReason.ProgramLoad;
            case dsIRefreshEvents.enumRestart:
                return RefreshReason.Restart;
            case dsIRefreshEvents.enumTargetConnected:
                return RefreshReason.TargetConnected;
            case dsIRefreshEvents.enumMemMapChanged:
                return RefreshReason.MemMapChanged;
            case dsIRefreshEvents.enumUserRequested:
                return RefreshReason.UserRequested;     
            case dsIRefreshEvents.enumProbePointHit:
                return RefreshReason.ProbePointHit;
            case dsIRefreshEvents.enumNonDebugChange:
                return RefreshReason.NonDebugChange;
            case dsIRefreshEvents.enumTargetWrite:
                return RefreshReason.TargetWrite;
            case dsIRefreshEvents.enumSymbolsChanged:
                return RefreshReason.SymbolsChanged;
            default:
                // Any code outside the ten above throws an unchecked exception out of the
                // constructor, so no instance is built with an undefined reason.
                throw new RuntimeException("Invalid refresh reason type");
        }
    }

    @Override
    public RefreshReason getReasonForRefresh()
    {
        return reason;
    }

    @Override
    public RefreshType getRefreshType()
    {
        // Only a target write keeps existing highlights: a code equal to
        // dsIRefreshEvents.enumTargetWrite yields RetainHighlights, while enumTargetHalt yields
        // FullRefresh.
        if (RefreshReason.TargetWrite == reason)
        {
            return RefreshType.RetainHighlights;
        }

        return RefreshType.FullRefresh; // All other reasons signify that the screen needs a full refresh
    }

    @Override
    public boolean isDisposed()
    {
        // Always false, and dispose and acquire below are empty, so callers may dispose this
        // object any number of times.
        return false;
    }

    @Override
    public void dispose()
    {
    }

    @Override
    public void acquire()
    {
    }
}
