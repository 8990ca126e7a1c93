/*
 * Indexed list of boards, read through getCount and getItem.
 */
package com.ti.debug.engine;


public interface IDspBoards extends IServerObject {

	public int getCount();
	public IDspBoard getItem(int index);

}
