/*
 * A board with a name, a connection class and two task lists, one of debug tasks and one of
 * non-debug tasks.
 */
package com.ti.debug.engine;

public interface IDspBoard extends IServerObject {

	public IDspTasks getDspTasks();
	public String getName();
	public IDspTasks getNonDebugTasks();
	public int getConnectionClass();

}
