/*
 * Exposes the object event through which message dialogs reach listeners.
 */
package com.ti.xpcom.interfaces;

public interface dsIMessageDialogs extends nsISupports {
  String  DSIMESSAGEDIALOGS_IID                = "{87923885-a065-4077-b187-2b5284f53e36}";
  dsIObjectEvent onMessageDialog();
}
