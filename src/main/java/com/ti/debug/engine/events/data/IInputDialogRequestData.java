package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Interface describing data associated with a request to display an input dialog to the user.
 */
public interface IInputDialogRequestData extends IDisposable {

    /**
     * Return the title of the requested dialog.
     */
    public String getDialogTitle();

    /**
     * Return the message that is to be displayed in the requested dialog.
     */
    public String getDialogMessage();

    /**
     * Set the response to the dialog.
     */
    public void setInput(String input);
}
