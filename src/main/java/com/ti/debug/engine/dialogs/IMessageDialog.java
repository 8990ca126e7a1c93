/*
 * Dialog with numbered buttons: count, default, labels, and the chosen button response.
 */
package com.ti.debug.engine.dialogs;

public interface IMessageDialog extends IBaseDialog
{
	public int getNumButtons();

	public int getDefaultButton();

	public String getButtonLabel(int item);

	public void setButtonResponse(int button);
}
