/*
 * Forwards every IDebugPropertiesManager call to a wrapped manager given to the constructor and
 * stored by PxyDisposable, so acquire, dispose and isDisposed reach that same object. The lookups
 * differ only in how many inputs they hand on: file path and CPU type first, then an attribute
 * map, then a database name, then a DSP task. The proxy supplies no defaults, caching or
 * validation for any of them.
 */
package com.ti.ccstudio.debug.engine.proxies;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IDebugPropertiesManager;

import java.util.Map;

public class PxyDebugPropertiesManager extends PxyDisposable implements
        IDebugPropertiesManager {

    protected PxyDebugPropertiesManager(
            final IDebugPropertiesManager refDebugPropertiesManager) {
        super(refDebugPropertiesManager);
    }

    /**
     * The cast always succeeds because PxyDisposable.getDelegate returns exactly the object this
     * class's constructor stored, which is typed as IDebugPropertiesManager.
     */
    @Override
    protected final IDebugPropertiesManager getDelegate() {
        return (IDebugPropertiesManager) super.getDelegate();
    }

    @Override
    public void setDatabaseName(final String databaseName) {
        getDelegate().setDatabaseName(databaseName);
    }

    @Override
    public String getDatabaseName() {
        return getDelegate().getDatabaseName();
    }

    @Override
    public IDebugProperties getDebugProperties(final String filePath,
            final String strCPUType) {
        return getDelegate().getDebugProperties(filePath, strCPUType);
    }

    /**
     * The attribute map is handed over by reference, not copied, so changes the delegate makes to
     * it are visible to the caller.
     */
    @Override
    public IDebugProperties getDebugPropertiesWithAttribute(
            final String filePath, final String strCPUType,
            final Map<String, String> osalAttributes) {
        return getDelegate().getDebugPropertiesWithAttribute(filePath,
                strCPUType, osalAttributes);
    }

    /**
     * Adds an explicit database name to the attribute form; the overload below also passes a DSP
     * task.
     */
    @Override
    public IDebugProperties getDebugPropertiesWithDB(final String filePath,
            final String strCPUType, final Map<String, String> osalAttributes,
            final String strDatabaseName) {
        return getDelegate().getDebugPropertiesWithDB(filePath, strCPUType,
                osalAttributes, strDatabaseName);
    }

    @Override
    public IDebugProperties getDebugPropertiesWithDB(final String filePath,
            final String strCPUType, final Map<String, String> osalAttributes,
            final String strDatabaseName, final IDspTask dspTask) {
        return getDelegate().getDebugPropertiesWithDB(filePath, strCPUType,
                osalAttributes, strDatabaseName, dspTask);
    }

    @Override
    public IDebugProperties getGenericProperties() {
        return getDelegate().getGenericProperties();
    }

    @Override
    public IDebugProperties getISAProperties(final String strCPUType) {
        return getDelegate().getISAProperties(strCPUType);
    }

}
