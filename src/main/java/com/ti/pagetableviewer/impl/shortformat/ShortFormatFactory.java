/*
 * Supplies the root of the short-format view: each getRootPageTable call builds a new
 * TTBRPageTable for the stored target, so the MMU registers are read again every time.
 */
package com.ti.pagetableviewer.impl.shortformat;

import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.common.FormatFactory;
import com.ti.pagetableviewer.impl.common.IPageTable;
import com.ti.pagetableviewer.impl.target.Target;

public class ShortFormatFactory extends FormatFactory {

	
	private Target target;

		
	public ShortFormatFactory(Target target) {
		this.target = target;
	}
	

	@Override
	public IPageTable getRootPageTable() throws IPageTableViewer.PageTableViewerException {
			
		
		return new TTBRPageTable(target);
	}
		
	
	
	protected static int ENTRY_SIZE = 32;

	
}
