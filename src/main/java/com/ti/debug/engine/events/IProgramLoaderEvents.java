package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IFileLoadedEventData;
import com.ti.debug.engine.events.data.IPriorityFileLoadedEventData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;

public interface IProgramLoaderEvents
{
	/**
	* Fired <b>once</b> per file after it has been loaded.
	*/
	IObjectEvent<IFileLoadedEventData> onFileLoaded();

	/**
	* Fired <b>once</b> per file after it has been loaded where the file is paired with another
	* .out file as 'priority', indicating which file should be the load order precedence from
	* the priority set by the user.
	*/
	IObjectEvent<IPriorityFileLoadedEventData> onPriorityFileLoaded();

	/**
	 * Fired once at the start of program load.  This is to facilitate sending any info messages
	 * notifying the user that files X, Y, Z will be loaded.
	 */
	ISimpleEvent onStartFileLoad();
}
