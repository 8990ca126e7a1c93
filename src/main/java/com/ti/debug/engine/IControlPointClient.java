/*
 * Callbacks invoked when a halt, resume or exit point is hit; clients are registered through
 * IControlPointServer.
 */
package com.ti.debug.engine;

public interface IControlPointClient {
	public void onHaltPointHit();
	public void onResumePointHit();
	public void onExitPointHit();
};
