/*
 * Input stream that adds an available count, an event read whose count and bytes return through
 * array out-parameters, and a data-available event.
 */
package com.ti.xpcom.interfaces;

public interface dsIInputStream extends dsIStream {
   public static final String DSIINPUTSTREAM_IID = "{9d5cbbc3-28e4-4c18-b77f-86d140b9972a}";

   int available();

   dsIStreamException read(long numEvents, long[] actualNumEvents, byte[][] events);

   dsISimpleEvent onDataAvailable();
}
