/*
 * Indexed list of tasks, read through getCount and getItem.
 */
package com.ti.debug.engine;


public interface IDspTasks extends IServerObject {
	public int getCount();
	public IDspTask getItem(int index);
};
