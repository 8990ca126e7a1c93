package com.ti.debug.engine.dialogs;

public interface ITargetErrorMessageDialog extends IMessageDialog
{
	/**
	 * Use this, not getAutoRetry, to test whether auto retry is offered.
	 */
	boolean getCanAutoRetry();
	
	/** <b>Never </b> call this to determine if auto retry is enabled. 
	 * It will prevent the message from hitting you again!  Call getCanAutoRetry. */
	boolean getAutoRetry();
	
	/**
	 * Stores the auto retry choice on the wrapped server dialog.
	 */
	void setAutoRetry(boolean autoRetry);

}
