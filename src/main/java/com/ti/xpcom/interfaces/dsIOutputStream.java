/*
 * Stream that writes a byte buffer of a given size, returning a stream exception object, and
 * reports finished writes through the onWriteComplete event.
 */
package com.ti.xpcom.interfaces;

public interface dsIOutputStream extends dsIStream {
  String  DSIOUTPUTSTREAM_IID                  = "{18daa590-c124-48b1-a1a5-15065eb60dcf}";
  dsIStreamException write(long size, byte[] dataIn);
  dsIObjectEvent      onWriteComplete();
}
