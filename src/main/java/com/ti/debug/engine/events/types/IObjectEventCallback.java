package com.ti.debug.engine.events.types;

/**
 * Legacy callback form of {@link IObjectEventListener}.
 */
public interface IObjectEventCallback extends IObjectEventListener<Object> {}
