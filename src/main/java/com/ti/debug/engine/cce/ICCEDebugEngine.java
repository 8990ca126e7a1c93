package com.ti.debug.engine.cce;

/**
 * CCE-specific variant of IDebugEngine.
 */
public interface ICCEDebugEngine extends IDebugEngine {

}
