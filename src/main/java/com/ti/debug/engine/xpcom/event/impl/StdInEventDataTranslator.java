/*
 * Turns an XPCOM event object into a standard-input dialog. The object is queried for its
 * stdin-prompt interface, and the result is wrapped in a StdInPrompt for the engine side.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.dialogs.IStdInDialog;
import com.ti.debug.engine.dialogs.impl.StdInPrompt;
import com.ti.xpcom.interfaces.dsIStdInPrompt;
import com.ti.xpcom.interfaces.nsISupports;

public class StdInEventDataTranslator extends AEventDataTranslator<IStdInDialog>
{
    public IStdInDialog translate(nsISupports event)
    {
        dsIStdInPrompt dialog = (dsIStdInPrompt)event.queryInterface(dsIStdInPrompt.DSISTDINPROMPT_IID);
        return new StdInPrompt(dialog);
    }
}
