package com.ti.xpcom.interfaces;

/**
 * Reset events. onHeldInReset fires once per held system. onHaltOnResetChanged follows changes to
 * the reset mode.
 */
public interface dsIResetControlEvents extends nsISupports
{
    static public final String DSIRESETCONTROLEVENTS_IID =
    "{54025e78-824b-4660-b73a-1e7f8a52ff63}";

    // Called when user performs an interactive reset
    public dsINumberEvent onReset();
 
    // Called when the emulator reset interface keeps an emu line asserted
    public dsISimpleEvent onEmulatorReset();


    // Raised when a held-reset system is detected
    // Only fires once even if multiple systems are held in reset. If all undergo
    // an external reset and are kept in reset still, we fire once for each system.
    public dsISimpleEvent onHeldInReset();

    // Raised when the Reset mode option changed for the system.
    public dsISimpleEvent onHaltOnResetChanged();   
}
