package com.ti.xpcom.interfaces;

/**
 * Hands out property sets: generic ones, per ISA, per target path and ISA, or built from
 * attributes.
 */
public interface dsIDebugPropertiesManager extends nsISupports {


    //   - Methods
    dsIDebugProperties getGenericProperties();


    dsIDebugProperties getISAProperties(String isa);


    dsIDebugProperties getDebugProperties(String targetPath, String isa);


    /**
     * attributeStringNames and attributeStringValues are parallel arrays.
     */
    dsIDebugProperties getDebugPropertiesWithAttributes(String targetPath, String isa, String databaseName, long attributeCount, String[] attributeStringNames, String[] attributeStringValues);


    void unregisterPath(String path);


    String getDatabaseName();


    void setDatabaseName(String dbName);


    public static final String DSIDEBUGPROPERTIESMANAGER_IID = "{f64a3818-aa00-4a2d-8404-20017ed45619}";
}
