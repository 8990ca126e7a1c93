package com.ti.debug.engine.dialogs;

import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.framework.IDisposable;

/**
 * Base for prompts raised by the debug server; disposable because each wraps a server side object.
 */
public interface IBaseDialog extends IDisposable
{
	/**
	 * Ordinal order must match the server's numeric icon codes 0 to 3; reordering breaks the
	 * mapping in MessageDialog.getIcon.
	 */
	public static enum IconType
	{
		// Matches the icon values reported by the debug server
		ICON_STOP,        // 0
		ICON_EXCLAMATION, // 1
		ICON_INFORMATION, // 2
		ICON_QUESTION;    // 3
	}

	/**
	 * Never null for the shown implementations; StdInPrompt always reports ICON_QUESTION.
	 */
	public IconType getIcon();

	/**
	 * The prompt will claim ownership for setting the state of this dialog.
	 * The presence of an 'IBlockingPrompt' in the list of outstanding prompts
	 * indicates that this dialog has not been displayed yet. This method MUST
	 * be used when a dialog state transitions to 'displayed' this is because another thread
	 * might also be making the same claim.
	 *
	 * @return true if you own the dialog, false otherwise
	 */
	public boolean setDisplayed();

	/**
	 * @return true if the dialog has been displayed, false otherwise.
	 */
	public boolean isDisplayed();

	/**
	 * @return the title for the dialog, or an empty string
	 */
	public String getTitle();

	/**
	 * @return the dialog message, never <code>null</code>
	 */
	public String getMessage();

	/**
	 * Dismisses the prompt.
	 */
	public void dismiss();

	/**
	 * Fired when the prompt has been dismissed (dialog.dismiss is called).
	 */
	public ISimpleEvent onDismissed();
}
