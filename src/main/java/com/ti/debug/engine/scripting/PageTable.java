package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * Page table methods of a session. The MMU page tables themselves are read through
 * com.ti.pagetableviewer.impl.PageTableViewer.getPageTableViewer(task).
 */
public class PageTable extends APIContainer {

	/**
	 * Only passes the environment and session on to APIContainer.
	 */
	PageTable(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
		super(environment, session);
	}
}
