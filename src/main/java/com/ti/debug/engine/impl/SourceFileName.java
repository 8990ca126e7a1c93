/*
 * Adapts a wrapped dsISourceFileName to ISourceFileName, and each path getter forwards straight to
 * the wrapped object, so nothing is cached or computed here. The legacy accessors and toString
 * call the interface getters rather than the wrapped object, so they report the same values as
 * those getters.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ISourceFileName;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISourceFileName;

public class SourceFileName
	extends AComparableDisposable<dsISourceFileName>
	implements ISourceFileName
{
	//////////////////////////////////////////////////////////////////////////
	//
	// Construction
	//

		public SourceFileName(dsISourceFileName sourceFileName)
		{
			super(sourceFileName);
		}


	//////////////////////////////////////////////////////////////////////////
	//
	// Public Methods
	//

		public String getFileNameOnly()
		{
			// Returns the wrapped object's own file-name value, which differs from the legacy
			// getFileName below, since that one returns the relative path.
			return wrappedObject.getFileName();
		}



	//////////////////////////////////////////////////////////////////////////
	//
	// ISourceFileName Implementation
	//

        /** {@inheritDoc} */
		public String getRelativePath()
		{
		    return wrappedObject.getRelativePath();
		}

        /** {@inheritDoc} */
		public String getCompilationPath()
		{
		    return wrappedObject.getCompilationPath();
		}

        /** {@inheritDoc} */
		public String getFullPath()
		{
		    return wrappedObject.getFullPath();
		}


    
    //////////////////////////////////////////////////////////////////////////
    //
    // Legacy Methods
    //

        /** Same as {@link #getRelativePath()} */
        public String getFileName()
        {
        	// Goes through getRelativePath, so an override of that method also changes this
        	// result.
        	return getRelativePath();
        }

        /** Same as {@link #getCompilationPath()} */
        public String getDirName()
        {
        	return getCompilationPath();
        }

        /** Same as {@link #getFullPath()} */
        public String toString()
        {
        	// String concatenation and logging of this object therefore show the full path.
        	return getFullPath();
        }
}
