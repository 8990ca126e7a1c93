package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.ISimpleEvent;

public interface IGelFileListEvents
{
	/**
	 * Fired when either the filename or the path to the filename changes.
	 */
	public ISimpleEvent onGelFileListChanged();
}
