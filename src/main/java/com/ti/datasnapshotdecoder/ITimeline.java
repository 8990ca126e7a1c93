/*
 * Describes a timeline as a sequence of intervals with a current-interval cursor; intervals are
 * read by index or appended at the end.
 */
package com.ti.datasnapshotdecoder;

public interface ITimeline {
	
	long getNumIntervals();
	
	void setCurrentInterval( final long nCurrentInterval );
	
	long getCurrentInterval();
	
	IInterval getInterval( final long nInterval );
	
	IInterval appendNewInterval();
	
	IInterval appendNewInterval( final long nMaxMemoryDataSize );
	
}
