/*
 * Describes a blocking message prompt: an icon, a title, text and an indexed set of button labels,
 * with setButtonResponse recording the chosen button and an auto-retry flag that can be read and
 * set.
 */
package com.ti.xpcom.interfaces;

public interface dsIMessageDialog extends dsIBlockingPrompt {
  String         DSIMESSAGEDIALOG_IID          = "{e0d44daf-baec-4e06-a72e-5b5de7f5f696}";
  /**
   * The icon codes are ints from 0 to 3, the same type that getIcon returns.
   */
  int	           ICON_STOP                   	 = 0;
  int	           ICON_EXCLAMATION            	 = 0x1;
  int	           ICON_INFORMATION           	 = 0x2;
  int	           ICON_QUESTION               	 = 0x3;
  int            getIcon();
  String         getTitle();
  String         getText();
  int            getNumButtons();
  int            getDefaultButton();
  String         getButtonLabel(int index);
  void           setButtonResponse(int index);
  boolean        getCanAutoRetry();
  boolean        getAutoRetry();
  void           setAutoRetry(boolean autoRetry);
}
