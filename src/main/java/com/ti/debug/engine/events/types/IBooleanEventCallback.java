package com.ti.debug.engine.events.types;

/**
 * Legacy callback form of {@link IBooleanEventListener}.
 */
public interface IBooleanEventCallback extends IBooleanEventListener {}
