/*
 * One task that reports progress: its name, task text and sub-activity, an optional percent done,
 * and cancellation where it is allowed. It also has done and cancelled states, an update event,
 * and a completion event that carries a string.
 */
package com.ti.xpcom.interfaces;

public interface dsIProgressTask extends nsISupports {
  String  DSIPROGRESSTASK_IID                  = "{21a71ac0-84bc-4cba-87f2-8cd03f4c31f6}";
  String  getName();
  String  getSubActivity();
  boolean  getHasPercentCompletion();
  int     getPercentDone();
  String  getTask();
  boolean  getCanCancel();
  void cancel();
  boolean isDone();
  boolean wasCancelled();
  dsIObjectEvent          onUpdate();
  dsIStringEvent          onCompleted();
}
