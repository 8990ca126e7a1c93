package com.ti.pagetableviewer;

import com.ti.debug.engine.IDspValue;

import java.util.List;

/** Defines the APIs for page table viewer definitions. */
public interface IPageTableViewer {
	
	/**
	 * Find MMU mode
	 * @return MMUMode
	 * @throws PageTableViewerException
	 */
	public MMUMode currentMode() throws PageTableViewerException;
	
	/**
	 *  Given virtual address finds Physical address and corresponding mapping.
	 * @param virtualAddress
	 * @return AddressLookup
	 * @throws PageTableViewerException
	 */
	public AddressLookup lookupAddress(IDspValue virtualAddress) throws PageTableViewerException;

	/** 
	 * Provides current MMU mode along with number of root page table enteries
	 * @return Summary
	 * @throws PageTableViewerException
	 */
	public Summary summary() throws PageTableViewerException;
	
	/** 
	 * Provides mapping of page table enteries 
	 * @param ttbrNum index of the root table entry (TTBR) to start the walk from
	 * @param parentLevelIndices  entry indices of the parent tables to walk through, one per level
	 * @param beginIndex first entry index to be reported
	 * @param endIndex last entry index to be reported (inclusive)
	 * @return PageTableEntriesLookup
	 * @throws PageTableViewerException
	 */
	public PageTableEntriesLookup lookupPageTableEntries(int ttbrNum, int[] parentLevelIndices,int beginIndex, int endIndex) throws PageTableViewerException;

	/** 
	 * Provides reverse translation for a physical address
	 * @param address Physical Address
	 * @return virtual address
	 * @throws PageTableViewerException
	 */
	public AddressLookup reverseLookup(IDspValue address) throws PageTableViewerException;

	/** 
	 * Provides reverse translation for a physical address
	 * @param address Physical Address
	 * @return List of virtual addresses. Memory that is aliased may return multiple virtual address values 
	 * @throws PageTableViewerException
	 */
	public List<AddressLookup> reverseLookupAll(IDspValue address) throws PageTableViewerException;


	/** Defines MMU mode */
	 public enum MMUMode{
		
		/**
		 * Short corresponds to 32-bit with LPAE off, and Long to 64-bit with LPAE on; toString
		 * produces the display text.
		 */
		Short, // 32 Bit LPAE mode is OFF
		Long; //64 Bit LPAE mode is ON.

		public String toString() {

			switch (this) {
			case Short:
				return "Short Format ( 32 Bit ) ";
			case Long:
				return "Long Format ( 64 Bit LPAE Mode )";
			default:
				return "Unknown";
			}
		}
		
	}
		
	/** Exception thrown from the PageTableViewer APIs on error conditions. */	
	 class PageTableViewerException extends Exception{

		private static final long serialVersionUID = 1L;
		
	/**
	* Contructor
	* @param message
	*/
	public PageTableViewerException(String message) {
			
			super(message);
			
		}
		
	}
	
	/** Display attribute of a page table entry. */	
	 interface IDisplayAttribute {
		String getDisplayName();

		String getDisplayValue();
		
		boolean IsLevelMarker();
	}
	
	
	/** Holds translation info for virtual address */	
	 class AddressLookup
	{
		private IDspValue virtualAddress;
		private IDspValue physicalAddress;
		private List<IDisplayAttribute> attributes;
		boolean succeded;
		private String toStringValue = null;

		private boolean reverse;
		
		public AddressLookup(IDspValue virtualAddress, IDspValue physicalAddress, List<IDisplayAttribute> PageTableEntryAttributes, boolean success, boolean reverse)
		{
			this.virtualAddress = virtualAddress;
			this.physicalAddress = physicalAddress;
			attributes =  PageTableEntryAttributes;
			succeded = success;
			this.reverse = reverse;
		}
		
		/**
		 * Builds the forward-lookup text, using "Not mapped" in place of the physical address when
		 * the lookup failed.
		 */
		private String getLookupString() 
		{
			StringBuilder sb = new StringBuilder();
			String mappingFormatString = "Virtual Address = %s --> Physical Address = %s %n";
			String attributeFormatString = "%s = %s %n";

			if (succeded()) {
				sb.append(String.format(mappingFormatString,
						getVirtualAddress().toStringCStyleHex(),
						getPhysicalAddress().toStringCStyleHex()));
			} else {

				sb.append(String.format(mappingFormatString, getVirtualAddress()
						.toStringCStyleHex(), "Not mapped"));
			}
			
			for (IDisplayAttribute attribute : getAttributes()) {
				sb.append(String.format(attributeFormatString,
						attribute.getDisplayName(), attribute.getDisplayValue()));
				if(true == attribute.IsLevelMarker())
				{
					// Each level marker adds four spaces of indentation to every attribute that
					// follows, so nesting accumulates through the loop.
					attributeFormatString = "    " + attributeFormatString;
				}
			}

			return sb.toString();		
		}

		/**
		 * The reverse form prints only the address pair and leaves the attributes out.
		 */
		private String getReverseLookupString() 
		{
			StringBuilder sb = new StringBuilder();
			String mappingFormatString = "Physical Address = %s --> Virtual Address = %s %n";
			
			if (succeded()) {
				sb.append(String.format(mappingFormatString,
						getPhysicalAddress().toStringCStyleHex(),
						getVirtualAddress().toStringCStyleHex()));
			} else {

				sb.append(String.format(mappingFormatString, 
						getPhysicalAddress().toStringCStyleHex(), "Not mapped"));
			}

			return sb.toString();		
		}
		
		public IDspValue getVirtualAddress() {
			return virtualAddress;
		}

		public IDspValue getPhysicalAddress() {
			return physicalAddress;
		}

		public List<IDisplayAttribute> getAttributes() {
			return attributes;
		}
		
		public boolean succeded()
		{
			return succeded;
		}
		
		@Override
		public String toString()
		{
			// The text is built once and cached, so later changes to the attributes list will not
			// show in toString.
			if(null == toStringValue)
			{
				//if this is the result of a reverse lookup, then we do not need most of the entries
				toStringValue = reverse ? getReverseLookupString() : getLookupString();
			}
			return toStringValue;
		}
	}
	
	

	/** Holds list of page table entries. */	
	 class PageTableEntriesLookup
	{
		private List<List<IDisplayAttribute>> entries;
		private String toStringValue = null;
		
		public PageTableEntriesLookup(List<List<IDisplayAttribute>> entries)
		{
			this.entries = entries;
		}
		
		public List<List<IDisplayAttribute>> getEnteries() {
			return entries;
		}
		
		@Override
		public String toString()
		{
			// Each entry is printed on one line as name=value pairs separated by spaces, then the
			// text is cached.
			if(null == toStringValue)
			{
				StringBuilder sb = new StringBuilder();
				String summaryFormatString = "%s=%s";

				for (List<IDisplayAttribute> entryAttributes : getEnteries()) {

					for (IDisplayAttribute attribute : entryAttributes) {
						sb.append(String.format(summaryFormatString,
								attribute.getDisplayName(),
								attribute.getDisplayValue()));
						sb.append(" ");
					}
					sb.append(String.format("%n"));
				}
				toStringValue = sb.toString();
			}
			return toStringValue;
		}
	}
	
	/** Page table summary: MMU mode and root page table entries */
	class Summary
	{
		private PageTableEntriesLookup rootPageTableEntries;
		private String toStringValue = null;
		private MMUMode mmuMode;
		
		public Summary(MMUMode mode, PageTableEntriesLookup pageTableEntries) {
			this.rootPageTableEntries=pageTableEntries;
			this.mmuMode=mode;		}

		public PageTableEntriesLookup getPageTableAttributes() {
			return rootPageTableEntries;
		}

		public int getNumOfRootTables()
		{
			// This throws if the entries list is null, and an empty list gives 0.
			return rootPageTableEntries.getEnteries().size();
		}
		
		@Override
		public String toString()
		{
			if(null == toStringValue)
			{
						StringBuilder sb = new StringBuilder();
						String summaryFormatString = "MMU mode is %s %n"
								+ " Number of root page tables is %s %n";

						sb.append(String.format(summaryFormatString,
								mmuMode, getNumOfRootTables()));
						
						// The root entries text follows the mode and count lines, and the combined
						// text is cached like the others.
						sb.append(rootPageTableEntries.toString());
						toStringValue = sb.toString();
			}
					
			return toStringValue;
		}
	}
}
