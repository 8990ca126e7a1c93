package com.ti.debug.engine;

//marker interface for activity properties
public interface IActivityProperties {
	
}
