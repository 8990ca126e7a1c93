package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IRefreshEventData;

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
     * Translates the debug service's numeric code into a RefreshReason. The numbering has gaps: 5
     * and 6 are not mapped, and 7, 8 and 9 appear out of order in the switch. Any unmapped value,
     * for example 5, throws from the constructor, so an event with that code is never built.
     */
    private RefreshReason translateReason(int numberEventData)
    {
        //Values must match debug service
        switch(numberEventData) 
        {
            case 0:
                return RefreshReason.TargetHalt;
            case 1:
                return RefreshReason.ProgramLoad;
            case 2:
                return RefreshReason.Restart;
            case 3:
                return RefreshReason.TargetConnected;
            case 4:
                return RefreshReason.MemMapChanged;
            case 7:
                return RefreshReason.UserRequested;     
            case 9:
                return RefreshReason.ProbePointHit;
            case 8:
                return RefreshReason.NonDebugChange;
            case 10:
                return RefreshReason.TargetWrite;
            case 11:
                return RefreshReason.SymbolsChanged;
            default:
                throw new RuntimeException("Invalid refresh reason type");
        }
    }

    @Override
    public RefreshReason getReasonForRefresh()
    {
        return reason;
    }

    /**
     * Only TargetWrite keeps existing highlights, and every other reason asks for a full refresh.
     * A new reason therefore gets FullRefresh unless it is added to this check.
     */
    @Override
    public RefreshType getRefreshType()
    {
        if (RefreshReason.TargetWrite == reason)
        {
            return RefreshType.RetainHighlights;
        }

        return RefreshType.FullRefresh; // All other reasons signify that the screen needs a full refresh
    }

    /**
     * This data holds no native object, so it never reports itself as disposed. dispose and
     * acquire do nothing, which lets it pass through reference-counted event paths unchanged.
     */
    @Override
    public boolean isDisposed()
    {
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
