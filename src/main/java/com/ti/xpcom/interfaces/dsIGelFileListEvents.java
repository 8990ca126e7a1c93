/*
 * Exposes the simple event fired when the list of GEL files changes.
 */
package com.ti.xpcom.interfaces;

public interface dsIGelFileListEvents extends nsISupports {
   public static final String DSIGELFILELISTEVENTS_IID = "{0142fa53-887a-4d9e-b1ae-ed1f1aa81a50}";

   dsISimpleEvent onGelFileListChanged();
}
