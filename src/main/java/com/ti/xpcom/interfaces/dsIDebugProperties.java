/*
 * Exposes a target's properties by root menu and by id, saves settings to strings, loads them from
 * XML or defaults, and raises a change event.
 */
package com.ti.xpcom.interfaces;

public interface dsIDebugProperties extends nsISupports {


    //   - Methods
    String getTargetFullPath();


    String getTargetType();


    dsIProperties getRootMenuElements();


    dsIProperty getProperty(String id);


    String saveSettings();


    String saveSettingsById(String id);


    void loadSettings(String xml);


    void loadDefaultSettings(String id);


    void restoreDefault();


    dsIObjectEvent onPropertyChanged();


    public static final String DSIDEBUGPROPERTIES_IID = "{499b6e30-fc73-415e-9e2d-f3a8c340c452}";
}
