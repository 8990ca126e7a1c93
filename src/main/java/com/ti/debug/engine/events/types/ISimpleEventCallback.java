package com.ti.debug.engine.events.types;

/**
 * Legacy callback form of {@link ISimpleEventListener}.
 */
public interface ISimpleEventCallback extends ISimpleEventListener {}
