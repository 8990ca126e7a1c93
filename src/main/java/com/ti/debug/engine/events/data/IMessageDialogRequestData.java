package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Interface describing data associated with a request to display a message dialog to the user.
 */
public interface IMessageDialogRequestData extends IDisposable {

    /**
     * Return the title of the requested dialog.
     */
    public String getDialogTitle();

    /**
     * Return the message that is to be displayed in the requested dialog.
     */
    public String getDialogMessage();

    /**
     * Get the number of buttons that are to be displayed in the dialog.
     */
    public int getNumButtons();

    /**
     * Get the label for the specified button.
     */
    public String getButtonLabel(int index);

    /**
     * Set the user-requested response to the dialog.
     */
    public void setButtonResponse(int response);
}
