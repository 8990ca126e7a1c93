package com.ti.debug.engine.xpcom;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

/**
 * This class manages the loading of XPCOM DLLs prior to attempting
 * the invocation of the Mozilla runtime.
 */
class DLLPreLoader {	
	//
	//========================
	// Member Data
	//========================
	//
	private final Collection<File> componentDirectories = new Vector<File>();
	//
	//========================
	// Methods
	//========================
	//
	DLLPreLoader( final File xpcomRumtimeDirectory )	{
		// Library lookup tries the shared "common/bin" directory three levels above the runtime
		// directory first. For a runtime at A/B/C/xpcom the first directory searched is
		// A/common/bin. A runtime directory with fewer than three ancestors makes getParentFile
		// return null and throws.
		this.componentDirectories.add(
			new File(
				xpcomRumtimeDirectory.getParentFile().getParentFile().getParentFile() + File.separator + "common" + File.separator + "bin"
			)
		);
		this.componentDirectories.add(
			xpcomRumtimeDirectory
		);	
   }	
	//	
	void load( final String componentName )	{
		// Directories are searched in insertion order and only the first existing file is loaded.
		// A component missing from every directory is skipped without error.
		for (File directory : this.componentDirectories)	{
			final File component = new File( directory.getPath() + File.separator + componentName );
			if (component.isFile())	{
				System.load(component.getPath());
				break;
			}
		}
	}
}
