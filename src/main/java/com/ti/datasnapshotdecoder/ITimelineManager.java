/*
 * Creates timelines by name, looks them up by name and lists their names.
 */
package com.ti.datasnapshotdecoder;

public interface ITimelineManager {

	ITimeline appendNewTimeline( final String sName ); 

	String[] getTimelines(); 
	
	ITimeline getTimeline( final String sName ); 
}
