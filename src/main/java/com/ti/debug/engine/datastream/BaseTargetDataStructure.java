package com.ti.debug.engine.datastream;

import com.ti.debug.engine.IDspValue;

import java.math.BigInteger;

/**
 * Defines the basic structure used in the target software communication protocol.
 *
 * <p>
 * This structure holds the definitions needed to access the read and write
 * buffers used to exchange data between the host and the target software.
 * </p>
 */
public class BaseTargetDataStructure {

	/**
	 * @param pageNumber the memory page number - may be <code>0</code>.
	 * @param readPointerAddress A "pointer" for the location of the read buffer.
	 * @param writePointerAddress A "pointer" for the location of the write buffer.
	 * @param queueStartAddress A "pointer" for the location of the queue start address (the address from which <code>readPointerAddress</code> and <code>writePointerAddress</code> are offsets).
	 * @param queueLength The length of the target queue.
	 * @param pointerType The type for creating "pointer"s.
	 * @param pointerOffset Address offset for the target queue addresses (<code>readPointerAddress</code> and <code>writePointerAddress</code>) not accounted for by the <code>queueStartAddress</code>.  The absolute value is stored as the pointerOffset, the sign is recorded in <code>addOffsetToTargetValue</code>.
	 * @param packData whether the data is packed.
	 */
	public BaseTargetDataStructure(short pageNumber, BigInteger readPointerAddress, BigInteger writePointerAddress, BigInteger queueStartAddress, long queueLength, IDspValue.Type pointerType, BigInteger pointerOffset, boolean packData) {
		this.pageNumber = pageNumber;
		this.readPointerAddress = readPointerAddress;
		this.writePointerAddress = writePointerAddress;
		this.queueStartAddress = queueStartAddress;
		this.queueLength = queueLength;
		this.pointerType = pointerType;
		// The offset is stored as a magnitude and its sign is kept separately. For example, -16 is
		// stored as 16 with addOffsetToTargetValue false, and +16 as 16 with it true.
		this.pointerOffset = pointerOffset.abs();
		// True when the original offset equals its absolute value, so zero counts as an added
		// offset.
		addOffsetToTargetValue = pointerOffset.equals(this.pointerOffset);
		this.packData = packData;
	}
	/**
	 * @param pageNumber the memory page number - may be <code>0</code>.
	 * @param readPointerAddress A "pointer" for the location of the read buffer.
	 * @param writePointerAddress A "pointer" for the location of the write buffer.
	 * @param queueStartAddress A "pointer" for the location of the queue start address (the address from which <code>readPointerAddress</code> and <code>writePointerAddress</code> are offsets).
	 * @param queueLength The length of the target queue.
	 * @param pointerType The type for creating "pointer"s.
	 * @param pointerOffset Address offset for the target queue addresses (<code>readPointerAddress</code> and <code>writePointerAddress</code>) not accounted for by the <code>queueStartAddress</code>.  The absolute value is stored as the pointerOffset, the sign is recorded in <code>addOffsetToTargetValue</code>.
	 * @param packData whether the data is packed.
	 * 
	 * @deprecated Use the BigInteger constructor
	 */
	@Deprecated
	public BaseTargetDataStructure(short pageNumber, IDspValue readPointerAddress, IDspValue writePointerAddress, IDspValue queueStartAddress, long queueLength,
			IDspValue.Type pointerType, long pointerOffset, boolean packData) {
		// The legacy pointer values are widened through toLongLong(), so they can be no wider than
		// a signed 64-bit value.
		this(pageNumber, BigInteger.valueOf(readPointerAddress.toLongLong()), BigInteger.valueOf(writePointerAddress.toLongLong()), BigInteger.valueOf(queueStartAddress.toLongLong()), 
				queueLength, pointerType, BigInteger.valueOf(pointerOffset), packData);
	}

	/**
	 * Constructor using defaults: <code>UDATA32</code> pointers, no pointer offset
	 * and unpacked data.
	 * 
	 * @param pageNumber the memory page number - may be <code>0</code>.
	 * @param readPointerAddress A "pointer" for the location of the read buffer.
	 * @param writePointerAddress A "pointer" for the location of the write buffer.
	 * @param queueStartAddress A "pointer" for the location of the queue start address (the address from which <code>readPointerAddress</code> and <code>writePointerAddress</code> are offsets).
	 * @param queueLength The length of the target queue.
	 * 
	 * @deprecated Use the BigInteger constructor
	 */
	@Deprecated
	public BaseTargetDataStructure(short pageNumber, IDspValue readPointerAddress, IDspValue writePointerAddress, IDspValue queueStartAddress, long queueLength) {
		// The defaults are UDATA32 pointers, an offset of zero (so addOffsetToTargetValue is true)
		// and unpacked data.
		this(pageNumber, readPointerAddress, writePointerAddress, queueStartAddress, queueLength, IDspValue.Type.UDATA32, 0L, false);
	}

	/**
	 * The memory page number for accesses.
	 */
	public final short pageNumber;

	/**
	 * A "pointer" for the location of the read buffer.
	 */
	public final BigInteger readPointerAddress;

	/**
	 * A "pointer" for the location of the write buffer.
	 */
	public final BigInteger writePointerAddress;

	/**
	 * A "pointer" for the location of the queue start address.
	 */
	public final BigInteger queueStartAddress;

	/**
	 * The length of the target queue.
	 */
	public final long queueLength;
	
	/**
	 * Absolute address offset for the target queue addresses not accounted for by the <code>queueStartAddress</code>.
	 */
	public final BigInteger pointerOffset;
	/**
	 * <code>true</code> when the given pointer offset was non-negative, i.e. the offset is added to the target value.
	 */
	public final boolean addOffsetToTargetValue;
	
	/**
	 * The type for creating "pointer"s.
	 */
	public final IDspValue.Type pointerType;

	/**
	 * Whether the data is packed.
	 */
	public final boolean packData;
}
