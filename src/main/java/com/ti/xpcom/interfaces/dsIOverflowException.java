/*
 * Stream exception that reports an overflow count and a running total, both as long values.
 */
package com.ti.xpcom.interfaces;

public interface dsIOverflowException extends dsIStreamException {
  String  DSIOVERFLOWEXCEPTION_IID             = "{f812bc2c-cd2c-429c-84b0-4ddae1cd3360}";
  long    getCount();
  long    getRunningTotal();
}
