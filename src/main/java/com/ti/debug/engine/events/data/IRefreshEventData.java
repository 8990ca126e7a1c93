package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/** This interface defines the information that should accompany a refresh notification. */
public interface IRefreshEventData extends IDisposable {
    /**
     * This type defines two types of refreshes for a refresh event. It can be either a full refresh or a refresh that
     * retains highlights.
     */

    /**
     * This enumeration type defines full refreshes and refreshes that retain highlights.
     * 
     * @see RefreshEvent
     */
    public static enum RefreshType {
        /** Full refresh */
        FullRefresh,
        /** Refresh retaining highlights */
        RetainHighlights,
    };

    /**
     * This type defines the reason for the refresh notification. A listener can be notified for a variety of different
     * reasons, including, but not limited to:
     * <ul>
     * <li>Target halt notification</li>
     * <li>Program load</li>
     * <li>Restart</li>
     * <li>Frame change notification</li>
     * <li>Target connection or target resource manager software initialization notification</li>
     * <li>A memory map change happened</li>
     * <li>Extended target memory changed</li>
     * <li>Simulator mode change</li>
     * <li>A user requested.</li>
     * <li>Non-debugging change happened</li>
     * <li>Probe point was hit</li>
     * <li>Target was written</li>
     * <li>Symbols have changed.</li>
     * </ul>
     * 
     * @see RefreshEvent
     */
    public static enum RefreshReason {
        /** Halt reason */
        TargetHalt,
        /** Reason is program load */
        ProgramLoad,
        /** Reason is program restart */
        Restart,
        /** Reason is frame change */
        FrameChange,
        /** Reason is target connect */
        TargetConnected,
        /** Reason is memory map change */
        MemMapChanged,
        /** Reason is memory change */
        ExtendedMemoryChanged,
        /** Reason is sim mode change */
        SimModeChanged,
        /** Reason is user request */
        UserRequested,
        /** Reason is a non-debugging change */
        NonDebugChange,
        /** Reason is hit probe point */
        ProbePointHit,
        /** Reason is write to the target */
        TargetWrite,
        /** Reason is symbol change. */
        SymbolsChanged,
    };

    /**
     * Returns the refresh type, either a refresh that retains highlights or a full refresh.
     * 
     * @return Full or high light retaining refresh.
     */
    RefreshType getRefreshType();

    /**
     * Returns the reason for the refresh notification.
     * 
     * @return The reason for the refresh notification.
     */
    RefreshReason getReasonForRefresh();
}
