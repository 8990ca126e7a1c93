/*
 * Factory for target data streams: input, stop-mode input and output streams over a queue given by
 * its start, length and read and write pointer addresses. It also gives a GTI input stream and
 * manages stream update locations. The stream getters report errors through a dsIStreamException
 * out-array, and the update-location calls return the exception directly.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsIGetStream extends nsISupports {
   public static final String DSIGETSTREAM_IID = "{4cd844c4-d111-46b6-b5db-e39e553f7125}";

   /**
    * BigInteger holds addresses and offsets so that unsigned 64-bit values fit, since Java's
    * long is signed. Failures come back through streamException.
    */
   dsIInputStream getInputStream(int page, BigInteger readPointerAddress, BigInteger writePointerAddress, BigInteger queueStart, long queueLength, short pointerType, BigInteger pointerOffset, boolean addOffsetToTargetValue, boolean packData, boolean blockUntilAccessesAllowed, boolean contiguousBlocks, int priority, boolean countErrors, BigInteger errorCountAddress, dsIStreamException[] streamException);

   /**
    * Same leading arguments as getInputStream, but without blockUntilAccessesAllowed, priority,
    * countErrors or errorCountAddress.
    */
   dsIInputStream getStopModeInputStream(int page, BigInteger readPointerAddress, BigInteger writePointerAddress, BigInteger queueStart, long queueLength, short pointerType, BigInteger pointerOffset, boolean addOffsetToTargetValue, boolean packData, boolean contiguousBlocks, dsIStreamException[] streamException);

   /**
    * Takes the input-stream arguments without contiguousBlocks, countErrors and errorCountAddress,
    * and adds an interrupt register and an interrupt value.
    */
   dsIOutputStream getOutputStream(int page, BigInteger readPointerAddress, BigInteger writePointerAddress, BigInteger queueStart, long queueLength, short pointerType, BigInteger pointerOffset, boolean addOffsetToTargetValue, boolean packData, boolean blockUntilAccessesAllowed, int priority, dsIRegisterInfo interruptRegister, dsITargetData interruptValue, dsIStreamException[] streamException);

   /**
    * Failure comes back as the returned dsIStreamException rather than through an out-array.
    */
   dsIStreamException addStreamUpdateLocation(BigInteger startAddress);

   dsIStreamException clearStreamUpdateLocations();

   /**
    * The expected byte count is a long and the header is passed as a raw byte array, while
    * failures return through streamException.
    */
   dsIInputStream getGTIInputStream(long numBytesExpected, byte[] streamHeader, dsIStreamException[] streamException);

   boolean recommendStopModeStreams();
}
