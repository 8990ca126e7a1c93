package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsIGetStream extends nsISupports {
   public static final String DSIGETSTREAM_IID = "{4cd844c4-d111-46b6-b5db-e39e553f7125}";

   /**
    * BigInteger holds addresses, masks and modes so that unsigned 64-bit values fit, since Java's
    * long is signed. Failures come back through streamException.
    */
   dsIInputStream getInputStream(int locationType, BigInteger startAddress, BigInteger endAddress, BigInteger granularity, long samplePeriod, short transferSize, BigInteger numSlotsMask, boolean hostData, boolean isCircular, boolean enable, boolean clockUnits, int maxEvents, boolean hardwareTimestamp, BigInteger mode, dsIStreamException[] streamException);

   /**
    * Same leading arguments as getInputStream, but without clockUnits, maxEvents,
    * hardwareTimestamp or mode.
    */
   dsIInputStream getStopModeInputStream(int locationType, BigInteger startAddress, BigInteger endAddress, BigInteger granularity, long samplePeriod, short transferSize, BigInteger numSlotsMask, boolean hostData, boolean isCircular, boolean enable, dsIStreamException[] streamException);

   dsIOutputStream getOutputStream(int locationType, BigInteger startAddress, BigInteger endAddress, BigInteger granularity, long samplePeriod, short transferSize, BigInteger numSlotsMask, boolean hostData, boolean isCircular, boolean enable, int writeMode, dsIRegisterInfo registerLocation, dsITargetData targetData, dsIStreamException[] streamException);

   dsIStreamException addStreamUpdateLocation(BigInteger startAddress);

   dsIStreamException clearStreamUpdateLocations();

   dsIInputStream getGTIInputStream(long numBytesExpected, byte[] streamHeader, dsIStreamException[] streamException);

   /**
    * Tells the caller whether to prefer getStopModeInputStream.
    */
   boolean recommendStopModeStreams();
}
