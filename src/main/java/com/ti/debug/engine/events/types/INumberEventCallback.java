package com.ti.debug.engine.events.types;

/**
 * Legacy callback form of {@link INumberEventListener}.
 */
public interface INumberEventCallback extends INumberEventListener {}
