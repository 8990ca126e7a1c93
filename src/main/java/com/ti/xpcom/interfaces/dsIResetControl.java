package com.ti.xpcom.interfaces;

public interface dsIResetControl extends nsISupports
{
    static public final String DSIRESETCONTROL_IID =
    "{94f32eeb-f309-4722-9483-45433d0240c6}";

    /**
     * Whether halt on reset is supported. Check this before setting the reset mode.
     */
    public boolean  getCapableHaltOnReset();

    // Turns Halt on reset feature on/off for the system as a whole.
    public boolean  getResetMode();
    public void     setResetMode(boolean haltOnReset);

    // Returns the collection of configured reset objects.
    public dsIResetCollection getAvailableResets();
}
