package com.ti.debug.engine.datastream;

/**
 * Provides additional information used in creating streams to avoid having to change
 * the signature as the options change.
 *
 */
public class StreamConfiguration {

	/**
	 * Whether the resulting stream blocks until target accesses are allowed.
	 */
	public final boolean blockUntilAccessesAllowed;
	
	/**
	 * Whether the resulting stream accesses contiguous blocks of memory.
	 */
	public final boolean contiguousBlocks;
	
	/**
	 * Relative priority (larger values are higher priority).
	 */
	public final short priority;

	/**
	 * Creates a configuration with the default priority of 1.
	 */
	public StreamConfiguration(boolean blockUntilAccessesAllowed, boolean contiguousBlocks) {
		// A plain two-flag configuration always gets priority 1.
		this(blockUntilAccessesAllowed, contiguousBlocks, (short)1);
	}

	/**
	 * @param priority - relative priority (larger values are higher priority).
	 */
	public StreamConfiguration(boolean blockUntilAccessesAllowed, boolean contiguousBlocks, short priority) {
		this.blockUntilAccessesAllowed = blockUntilAccessesAllowed;
		this.contiguousBlocks = contiguousBlocks;
		// The priority is not range-checked; any short value, including zero or negative, is kept
		// as given.
		this.priority = priority;
	}

}
