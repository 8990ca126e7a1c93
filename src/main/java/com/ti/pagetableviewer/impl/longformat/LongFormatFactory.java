/*
 * Entry point for the long format: getRootPageTable starts each walk at a TTBRPageTable for the
 * stored target. The static helpers supply the attribute lists for the level classes, each list
 * built fresh on every call so callers can append to it. ENTRY_SIZE is handed to the L1, L2 and L3
 * table constructors.
 */
package com.ti.pagetableviewer.impl.longformat;

import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.common.FormatFactory;
import com.ti.pagetableviewer.impl.common.IPageTable;
import com.ti.pagetableviewer.impl.common.PageTableEntryAttribute;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LongFormatFactory extends FormatFactory {

	Target target;
	
	public LongFormatFactory(Target target) {
		this.target = target;
	}
	
	@Override
	public IPageTable getRootPageTable() throws IPageTableViewer.PageTableViewerException {
		return new TTBRPageTable(target);
	}
	
	protected static List<PageTableEntryAttribute> getUpperBlockPageAttributes() {
        List<PageTableEntryAttribute> attributes = new ArrayList<PageTableEntryAttribute>();

        // Appended after the lower list, both for L1/L2 blocks and for valid L3 pages.
        attributes.addAll
        (
           Arrays.asList
           (
              new PageTableEntryAttribute("XN", 54, 1),
              new PageTableEntryAttribute("PXN", 53, 1),
              new PageTableEntryAttribute("Contiguous hint", 52, 1)
           )
        );

        return attributes;
	}

	protected static List<PageTableEntryAttribute> getLowerBlockPageAttributes() {
        List<PageTableEntryAttribute> attributes = new ArrayList<PageTableEntryAttribute>();

        // Each attribute pairs a name with a start bit and a width, so SH covers bits 8 and 9, and
        // AttrIndx covers bits 2 to 4.
        attributes.addAll
        (
           Arrays.asList
           (
              new PageTableEntryAttribute("nG", 11, 1),
              new PageTableEntryAttribute("AF", 10, 1),
              new PageTableEntryAttribute("SH", 8, 2),
              new PageTableEntryAttribute("AP", 6, 2),
              new PageTableEntryAttribute("NS", 5, 1),
              new PageTableEntryAttribute("AttrIndx", 2, 3)
           )
        );

        return attributes;
	}

	protected static List<PageTableEntryAttribute> getPageTableAttributes() {
		List<PageTableEntryAttribute> attributes = new ArrayList<PageTableEntryAttribute>();

		// Only table-pointer entries get these four, and they sit at bit 59 and above, clear of
		// the block attributes.
		attributes.addAll
		(
			Arrays.asList
			(
				new PageTableEntryAttribute("NS Table", 63, 1),
				new PageTableEntryAttribute("AP Table", 61, 2),
				new PageTableEntryAttribute("XN Table", 60, 1),
				new PageTableEntryAttribute("PXN Table", 59, 1)
			)
		);

		return attributes;
	}

	
	protected static int ENTRY_SIZE = 64;
}
