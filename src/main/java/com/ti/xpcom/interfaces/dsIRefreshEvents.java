/*
 * Source of refresh notifications: onRefresh is a number event, and the enum constants are int
 * codes named for reasons such as halt, program load, restart, connection, memory map change, user
 * request and symbol change.
 */
package com.ti.xpcom.interfaces;

public interface dsIRefreshEvents extends nsISupports {
  String  DSIREFRESHEVENTS_IID                 = "{be8fa9cf-e761-45f4-922c-583952adc2b1}";
  /**
   * The values skip 5 and 6, so the set is not a contiguous range from 0 to 11.
   */
  int     enumTargetHalt                       = 0;
  int     enumProgramLoad                      = 1;
  int     enumRestart                          = 2;
  int     enumTargetConnected                  = 3;
  int     enumMemMapChanged                    = 4;
  int     enumUserRequested                    = 7;
  int     enumNonDebugChange                   = 8;
  int     enumProbePointHit                    = 9;
  int     enumTargetWrite                      = 10;
  int     enumSymbolsChanged                   = 11;
  dsINumberEvent          onRefresh();
}
