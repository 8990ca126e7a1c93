/*
 * Lets callers add memory blocks or register values to one interval, each tagged with an address
 * and a page.
 */
package com.ti.datasnapshotdecoder;

import java.math.BigInteger;

public interface IInterval {

	void appendMemory( final BigInteger nAddress, final long nPage, final long[] memData );
	
	void appendRegister( final BigInteger nAddress, final long nPage, final BigInteger data );

}
