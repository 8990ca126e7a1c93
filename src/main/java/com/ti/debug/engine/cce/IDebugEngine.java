package com.ti.debug.engine.cce;

import com.ti.debug.engine.IApplication;

/**
 * The top level interface for a debug engine.
 *
 * @see IApplication
 * @see IDebugEngine.IFactory
 */
public interface IDebugEngine extends IApplication {

    /**
     * Factory interface for debug engine instances.
     */
    public interface IFactory {
    	/**
    	 * Get an instance of the debug engine.
    	 *
    	 * @return the IApplication interface of the debug engine.
    	 * @see IApplication
    	 */
    	public IApplication createInstance() throws Exception;
    	
    	/**
    	 * @return whether this factory currently has a (globally unique) debug engine instance created.
    	 */
    	public boolean hasInstance();
    }
}
