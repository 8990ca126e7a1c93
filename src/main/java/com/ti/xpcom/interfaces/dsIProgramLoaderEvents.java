/*
 * Load events: a simple event when a file load starts, and object events for ordinary and priority
 * file loads.
 */
package com.ti.xpcom.interfaces;

public interface dsIProgramLoaderEvents extends nsISupports {
  String  DSIPROGRAMLOADEREVENTS_IID           = "{b1659323-f11c-4754-aeca-dab761503243}";
  dsIObjectEvent          onFileLoaded();
  dsIObjectEvent          onPriorityFileLoaded();
  dsISimpleEvent          onStartFileLoad();
}
