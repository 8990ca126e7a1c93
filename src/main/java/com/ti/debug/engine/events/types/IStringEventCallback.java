package com.ti.debug.engine.events.types;

/**
 * Legacy callback form of {@link IStringEventListener}.
 */
public interface IStringEventCallback extends IStringEventListener {}
