package com.ti.debug.engine.cce;

import com.ti.debug.properties.IDebugPropertiesManager;
import com.ti.debug.properties.impl.DebugPropertiesManager;

import java.lang.ref.WeakReference;

/**
 * CCE implementation of the IDebugPropertiesManager interface.
 */
public class CCEPropertiesEngine extends DebugPropertiesManager
	implements IDebugPropertiesManager {

	/**
	 * Factory class for creating instances of the CCE properties manager.
	 */
	public static class Factory implements IDebugPropertiesManager.IFactory {

		public IDebugPropertiesManager createInstance() throws Exception {
			return CCEPropertiesEngine.createInstance();
		}

		public boolean hasInstance() {
			return CCEPropertiesEngine.hasInstance();
		}

	}
	/**
	 * Get an instance of the CCE properties manager. If an instance still exists,
	 * the existing instance is returned; otherwise a new one is created and
	 * held through a weak reference.
     *
     * @return the IDebugPropertiesManager interface of the properties manager.
	 */	
    public synchronized static IDebugPropertiesManager createInstance() throws Exception {
    	// The weak reference lets the manager be collected once no caller holds it, so a later
    	// call may return a fresh instance with none of the earlier state.
    	IDebugPropertiesManager theInstance = instance.get();
    	if (null==theInstance) {
    		theInstance = new CCEPropertiesEngine();
    		// The strong local keeps the new instance reachable until it is returned; reading it
    		// back from the weak reference could give null.
    		instance = new WeakReference<IDebugPropertiesManager>(theInstance);
    	}
		return theInstance;
    }

    /**
     * Only call from static create method!
     */
    private CCEPropertiesEngine() {
    	super();
    }
    
}
