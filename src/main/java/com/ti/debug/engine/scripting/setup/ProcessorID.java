/*
 * Packs a processor identity into one long as four bit fields (a 3-bit type at bit 0, a 7-bit
 * revision at bit 3, a 12-bit sub-family at bit 10 and a 10-bit family at bit 22) and converts it
 * to and from a device name string. Each getter shifts and masks its field. Each setter clears the
 * field and ORs in the value masked to its width, so an oversized value is truncated instead of
 * spilling into its neighbours. toString builds the name from family, sub-family and revision, and
 * parse rebuilds those three from such a name. toStringProjectType clears the fine-grained bits
 * before calling toString, and main checks that toString and parse round-trip.
 */
package com.ti.debug.engine.scripting.setup;

public class ProcessorID {
	static final long BITS_TYPE = 3;
	static final long BITS_REV = 7;
	static final long BITS_SUBFAMILY = 12;
	static final long BITS_FAMILY = 10;

	/**
	 * Each mask holds the field's width in low bits; for example, BITS_REV of 7 gives 0x7F, so a
	 * revision ranges over 0..127.
	 */
	static final long MASK_TYPE = (1L << BITS_TYPE) - 1;
	static final long MASK_REV = (1L << BITS_REV) - 1;
	static final long MASK_SUBFAMILY = (1L << BITS_SUBFAMILY) - 1;
	static final long MASK_FAMILY = (1L << BITS_FAMILY) - 1;

	static final long SHIFT_TYPE = 0;
	/**
	 * Fields are laid end to end: revision starts at bit 3, sub-family at bit 10 and family at bit
	 * 22, so the four fields fill the low 32 bits.
	 */
	static final long SHIFT_REV = SHIFT_TYPE + BITS_TYPE;
	static final long SHIFT_SUBFAMILY = SHIFT_REV + BITS_REV;
	static final long SHIFT_FAMILY = SHIFT_SUBFAMILY + BITS_SUBFAMILY;
	
	private long procID;	
	/**
	 * Codes stored in the 3-bit type field; isNonDebug and isRouter compare against NONDEBUG and
	 * ROUTER.
	 */
	public static class DriverType {
		static final long EMU = 0; 
		static final long SIM = 1; 
		static final long DSK = 2;
		static final long MOD = 3;
		static final long NONDEBUG = 4; 
		static final long ROUTER = 5; 
	}

    /**
     * Name prefixes shared by toString and parse, so both sides match on the same spelling.
     */
    private static final String ICEPick = "ICEPick_";
    private static final String DRP_SCRIPT = "DRP_SCRIPT_";

	private static final String TMS470R = "TMS470R";
	private static final String TMS370P = "TMS370P";	
	private static final String TMS320C = "TMS320C";
	private static final String TMS = "TMS";

	private static final String MSP430 = "MSP430";
	
    private static final String ARM = "ARM";
    private static final String CORTEX = "Cortex ";

    public ProcessorID () {
    }
    
    public ProcessorID ( long currentID ) {
    	procID = currentID;
    }
	
    public long getFamily( ) {
        return (procID >> SHIFT_FAMILY) & MASK_FAMILY;
    }
    
    public void setFamily(long family) {
        // Clears the family bits and ORs in the new value masked to 10 bits, leaving the other
        // fields untouched; for example, a family of 1024 is stored as 0.
        procID = ((procID & ~(MASK_FAMILY << SHIFT_FAMILY)) | ((family & MASK_FAMILY) << SHIFT_FAMILY));
    }

    public long getSubFamily( ) {
        return (procID >> SHIFT_SUBFAMILY) & MASK_SUBFAMILY;        
    }
    
    public void setSubFamily(long subFamily) {
        procID = ((procID & ~(MASK_SUBFAMILY << SHIFT_SUBFAMILY)) | ((subFamily & MASK_SUBFAMILY) << SHIFT_SUBFAMILY));
    }

    public long getRevision( ) {
        return (procID >> SHIFT_REV) & MASK_REV;
    }
    
    public void setRevision( long revision ) {
    	// The 7-bit mask means parse's revision value 0xff is stored as 127.
    	procID = ((procID & ~(MASK_REV << SHIFT_REV)) | ((revision & MASK_REV) << SHIFT_REV));
    }
    
    public long getType( ) {    
        return (procID >> SHIFT_TYPE) & MASK_TYPE;        
    }
    
    public void setType( long type ) {    
    	procID = ((procID & ~(MASK_TYPE << SHIFT_TYPE)) | ((type & MASK_TYPE) << SHIFT_TYPE));
    }
    
    /**
     * Provides access to the ProcessorID value.
     */
    public long getProcessorID( ) {
    	return procID;
    }

    public void setProcessorID( long newProcID ) {
        procID = newProcID;
    }
    
    public boolean isNonDebug( ) {
    	// Only the 3-bit type field is compared; family, sub-family and revision do not affect the
    	// result.
    	return getType( ) == DriverType.NONDEBUG;
    }

    public boolean isRouter( ) {
    	return getType( ) == DriverType.ROUTER;
    }

    
    @Override
    public String toString() {
        long family = getFamily( );
        long subFamily = getSubFamily( );
	    StringBuilder cstrOut = new StringBuilder( );
	    
	    // Fixed-name families are matched first; any ID that none of the branches claims falls
	    // through to the generic TMS format in the final else.
	    if (family == 0xf0) {
	        cstrOut.append(ICEPick);
	        // Sub-family 0 gives 'A' and 2 gives 'C'; parse reverses this by subtracting 'A' from
	        // the character.
	        cstrOut.append((char)('A' + subFamily));
	        
	    } else if (family == 100) { // DrP_Script projects
		    cstrOut.append(DRP_SCRIPT);
		    cstrOut.append(Long.toString(subFamily));
	        
	    } else if (family == 430) {
	           cstrOut.append(MSP430);
	    } else if ((family == 470) && (subFamily == 0))   {
	           cstrOut.append(ARM);

	    } else if ((family == 470) && (subFamily <= 3))   {
            // Sub-families 1, 2 and 3 print as ARM7, ARM9 and ARM11, which parse inverts with (n -
            // 5) / 2.
            cstrOut.append(ARM);
		    cstrOut.append(Long.toString( 5 + (2*subFamily)));

	    } else if ((family == 470) && (subFamily == 0xC))   {
            // Sub-families 0xC, 0xD and 0xE of family 470 print as Cortex A, R and M.
            cstrOut.append(CORTEX);
            cstrOut.append("A");  

	    } else if ((family == 470) && (subFamily == 0xD))   {
            cstrOut.append(CORTEX);
            cstrOut.append("R");    
            
	    } else if ((family == 470) && (subFamily == 0xE))   {
            cstrOut.append(CORTEX);
            cstrOut.append("M");    
            
	    } else {
		    // Start with "TMS."
		    cstrOut.append(TMS);
		    cstrOut.append(Long.toString(family));
		    // Letter after the family number: R for 470, P for 370 and C for every other family,
		    // matching the TMS470R, TMS370P and TMS320C prefixes that parse checks.
		    cstrOut.append((family == 470) ? "R" : ((family == 370) ? "P" : "C"));
		    
		    // Neatly format the sub-family name.
		    if (family == 320) {
		      // Map alias sub-families.
		      if (subFamily == 0x56) subFamily = 0x55;
		      // Sub-families 0x56 and 0x29 print as 0x55 and 0x28, so parsing the name yields the
		      // alias rather than the original value.
		      if (subFamily == 0x29) subFamily = 0x28;
		    }
	
		    // Get each hex digit
		    int nDigit;
		    boolean bFoundNonZero = false;
		    // Writes the three hex nibbles of the 12-bit sub-family from high to low. Leading
		    // zeros are dropped, except for family 370. A nibble of 0xF prints as X and 0xA..0xE
		    // print as letters. For example, 0x055 gives "55", or "055" for family 370.
		    for (int nFocus = 2; nFocus >=0; --nFocus) {
		      nDigit = (int)((subFamily >> (nFocus * 4)) & 0xfL);
	
              if (0==nDigit) {
		        if (bFoundNonZero || (family == 370)) {
		          cstrOut.append('0');
		        }
              } else if ((nDigit>=1) && (nDigit<=9)) {
		        cstrOut.append((char)('0' + nDigit));
		        bFoundNonZero = true;
		      } else if (nDigit == 0xf){
		        cstrOut.append("X");
                bFoundNonZero = true;
		      } else {
		        cstrOut.append((char)('A' + (nDigit - 10)));
		        bFoundNonZero = true;
              }
            }
    
		    // Format the revision
		    long revision = getRevision();
		    // A sub-family of 1..9 takes a one-character revision, either 0..9 or X. For example,
		    // family 320, sub-family 2 and revision 5 give TMS320C25.
		    if ((subFamily >= 1) && (subFamily <= 9)) {
		      if (revision >= 0 && revision <= 9) {
		    	cstrOut.append((char)('0' + revision));
		      } else {
		    	cstrOut.append("X");
		      }
		    } else {
		      // Otherwise the revision takes two characters. Values below 10 are zero-padded and
		      // 10..99 print in decimal. Values 100..109 print as a digit then X, 110..119 as X
		      // then a digit, and 120 or more as XX. For example, 5 gives "05" and 103 gives "3X".
		      if (revision < 10) {
		    	cstrOut.append("0");
		      }
          
		      if (revision < 100) {
		    	cstrOut.append(Long.toString(revision));
		      }
		      else if (revision < 110) {
		    	cstrOut.append(Long.toString(revision-100) + "X");		    
		      }
		      else if (revision < 120) {
		        cstrOut.append("X" + Long.toString(revision-110));
		      }
		      else {
		    	cstrOut.append("XX");
		      }
		    }
	    }

	    return cstrOut.toString();
    }

    /**
     * Return a representation of this ProcessorID for use in creating Project names.
     * This calls "toString()", but omits parts of the representation indicating a specific device revision.
     * For DSP processors the leading "TMS320" is dropped from the result.
     * @see #toString()
     * @return A string representing this ProcessorID's family type, without finer-grained information.
     */
    public String toStringProjectType( ) {
    	// The masking below changes procID only so that toString sees the reduced value; the saved
    	// ID is put back before returning.
    	long saveProcId = procID;
    	long family = getFamily();

    	// We process certain features differently if this is a DSP. 
    	if (family == 0xf0) {
    		// This is ICEPick. 
    		return "ICEPick";
    		
    	} else if (family == 100) {
    			return "DRP_SCRIPT";
        } else {
        	long mask;

        	if ( family != 320 ) 
        	{
        		// 0x7FFFF is 19 bits starting at the revision, covering the revision and the whole
        		// sub-family, so a family-470 ID reaching here always prints as ARM.
        		mask =  (0x7FFFF<<SHIFT_REV);
        	}
        	else 
        	{
        		// C5xxx devices need a different mask.
        		long subFamily = getSubFamily();
        		// For family 320, sub-families 0x50..0x5E keep all their bits and only the
        		// revision (0x7F) is cleared; for example, 0x55 gives C5500. Other 320
        		// sub-families also lose their low nibble because 0x7FF spans 11 bits; for
        		// example, 0x62 becomes 0x60 and gives C6000.
        		if ( subFamily >= 0x50 &&  subFamily < 0x5F)
        		{
        			mask = (0X7F<<SHIFT_REV);
        		}else 
        		{
        			mask = (0X7FF<<SHIFT_REV);
        		}
        	}
        	// Mask out the revision and the finer sub-family bits.
        	procID &= ~mask;
        }
    	
    	// Removing the six characters of "TMS320" turns TMS320C6000 into C6000.
    	String result = toString();

    	// Restore our procID value.
    	procID = saveProcId;
    	
    	// If it's a DSP processor, then return the short form of the string.
    	if (result.startsWith("TMS320"))
    		return result.substring(6);
    	
    	return result;
    }
    
	/**
	 * Resets procID to 0 first, so the type bits and any field the name does not supply end up 0.
	 * Prefixes are tried in the order ICEPick, DRP_SCRIPT, MSP430, ARM, Cortex, TMS, and a name
	 * matching none leaves the ID 0. A malformed numeric part throws NumberFormatException.
	 */
	public void parse( String processorName ) {
		String tmpProcessorName;

		procID = 0;

		// If we're ICEPick
        if (processorName.startsWith(ICEPick)) {
            setFamily(0xf0);
          // The character after the prefix minus 'A', so ICEPick_C gives sub-family 2.
          setSubFamily( processorName.charAt(ICEPick.length()) - 'A' );
          
        // If we're DrP SCRIPT 
        } else if (processorName.startsWith(DRP_SCRIPT)) {
        	setFamily(100);
        	// The rest of the name is read as a decimal sub-family, so DRP_SCRIPT_12 gives 12.
        	setSubFamily(Long.parseLong(processorName.substring(DRP_SCRIPT.length( )), 10));
          
      } else  if (processorName.startsWith(MSP430)) 
      {
    	  setFamily(430);
      } else  if (processorName.startsWith(ARM)) 
      {
    	  setFamily(470);
    	  // A non-numeric suffix throws NumberFormatException; "ARM" alone leaves sub-family 0.
    	  String armSuffix = processorName.substring(ARM.length( ));
    	  if (armSuffix.length() > 0) {
    	    Long subFamily = Long.parseLong(armSuffix,10);
    	    // For example, ARM9 gives (9 - 5) / 2 = 2, and ARM11 gives 3.
    	    setSubFamily((subFamily -5) /2);
    	  }
      } else  if (processorName.startsWith(CORTEX)) 
      {	  setFamily(470);
  		  // Only the first character after "Cortex " is examined; anything other than A, R or M
  		  // gives sub-family 0.
  		  if (processorName.substring(CORTEX.length( )).startsWith("A"))
  		  {
  			setSubFamily(0xC);
  		  } else if (processorName.substring(CORTEX.length( )).startsWith("R"))
  		  {
  			setSubFamily(0xD);
  		  } else if (processorName.substring(CORTEX.length( )).startsWith("M"))
  		  {
  			setSubFamily(0xE);
  		  } else {
  			setSubFamily(0x0);
  		  }
      } else if (processorName.startsWith(TMS)) {
            
            if (processorName.startsWith(TMS470R)) {
            	setFamily(470);
            	tmpProcessorName = processorName.substring(TMS470R.length( ));
            	
            } else if (processorName.startsWith(TMS370P)) {
            	setFamily(370);
            	tmpProcessorName = processorName.substring(TMS370P.length( ));
            	
            } else if (processorName.startsWith(TMS320C)) {
            	setFamily( 320 );
            	tmpProcessorName = processorName.substring( TMS320C.length() );

            } else {
            	// For other TMS names, the three characters after TMS are read as a decimal
            	// family, and everything after them is taken as sub-family and revision digits.
            	setFamily(Long.parseLong(processorName.substring(TMS.length( ), TMS.length( ) + 3)));
            	tmpProcessorName = processorName.substring(TMS.length( ) + 3);
            }

            // Upper-casing lets a lowercase x count. Each X is then read as hex F, matching the
            // way toString writes F nibbles and unknown revision digits.
            tmpProcessorName = tmpProcessorName.toUpperCase();

            // Parse actual revision and subfamily.
        	long revision = Long.parseLong(tmpProcessorName.replaceAll("X", "F"), 16);
        	
            // Up to 0x9F the text is one sub-family digit plus one revision digit; for example,
            // "25" gives sub-family 2, revision 5, and "2X" gives revision 15.
            if (revision <= 0x9F) {
            	setSubFamily(revision >> 4);
            	setRevision((revision) & 0x0f);
            } else {
            	// Longer text takes the low byte as the two revision characters and the rest as
            	// the sub-family. XX becomes 0xff, stored as 127. X then d gives 110 + d, and d
            	// then X gives 100 + d. Two digits are read as decimal, so "5510" gives sub-family
            	// 0x55, revision 10. Each case inverts a revision format of toString.
            	setSubFamily(revision >> 8);
            	revision &= 0xff;

            	if (revision == 0xff) {
            		setRevision(revision);
            	} else if (revision >= 0xf0) {
            		setRevision(0x6E + revision - 0xf0);
            	} else if ((revision & 0xf) == 0xf) {
            		setRevision( 0x64 + (revision >> 4));
            	} else {
            		setRevision((((revision >> 4) * 10) + (revision & 0xf)));
            	}
            }
        }
	}
	
	//
	// ======== Test code =========
	//
	
    public static void main(String[] args) {
	// Self-test over every combination of these families, sub-families and revisions: each ID is
	// printed, parsed and printed again, and the two names must match. A revision of 0x100 is
	// masked to 0 by setRevision, and the type stays 0 because parse clears procID on every pass.
	long[]  family = {0xf0, 100, 470, 370, 320, 430};
	long[] subFamily = {   1,   2,     3,     4,     5,     9, 0x54, 0x55, 0x56, 0x62,  100 , 0x27, 0x24, 0x60, 0x50, 0x52, 0x6F, 0x5F,0x2F};
	long[]  revision = {   0,   1,     2,     9,  0xa,  0xb, 0x63, 0x64, 0x65, 0x6D, 0x6E, 0x6F, 0x77,  0x78, 0x79,0x100};
	       
	boolean passed = true;
	ProcessorID procID = new ProcessorID();

	for (int i=family.length; i-- > 0; )
	  for (int j=subFamily.length; j-- > 0; )
	    for (int k=revision.length; k-- > 0; ) {
	      procID.setFamily(family[i]);
	      procID.setSubFamily(subFamily[j]);
	      procID.setRevision(revision[k]);
	      
	      /* Verify format: */
	      
	      String name = procID.toString();
	      /* Verify parsing: */
	      
	      procID.parse(name);
	      String nameAgain = procID.toString();
	      
	      if (name.compareTo(nameAgain) != 0) {
		System.out.print( "Test Case Failed: family=" );
		System.out.print( Long.toString(family[i]) );
		System.out.print( ", subFamily=" );
		System.out.print( Long.toHexString(subFamily[j]) );
		System.out.print( ", revision=" );
		System.out.print( Long.toString(revision[k]) );
		System.out.print( " should be " );
		System.out.print( name );
		System.out.print( " but was " );
		System.out.println( nameAgain );
		passed = false;
	      }
              
	      /* Verify project format: */
	      
	      String familyGroup = procID.toStringProjectType();
	      // Left empty for cases not checked here (family 370, and family 320 with a sub-family of
	      // 0x0F or below), which the final comparison skips.
	      String shouldBe = "";
	      
	      if (family[i] == 470) {
                  shouldBe = "ARM";
              } else if ((family[i] == 320) && (subFamily[j] > 0x0F)) {
	      	  
		  // Decimal 80..94 is 0x50..0x5E, the range that toStringProjectType keeps whole. 0x56 is
		  // expected as C5500 because toString prints its 0x55 alias. Other sub-families lose
		  // their low nibble, so 0x62 expects C6000.
		  if (subFamily[j]>=80 && subFamily[j]<95)
		  {
			  if ( subFamily[j] !=0x56 )
			  {
				  // hex sub-family followed by "00"
				  shouldBe = "C" + Long.toHexString(subFamily[j])+"00";

			  }else
			  {
				  shouldBe = "C5500";
			  }
		  } else
		  {

		  // shift the subfamily right to effectively divide it by 16
		  shouldBe = "C" + Long.toString(subFamily[j] >>> 4) + "000";
		  }
	      } else if (family[i] == 430 ) {
	           shouldBe = "MSP430";
	      } else if (family[i] == 0xf0) {
		       // ICEPICK
		       shouldBe = "ICEPick";
	      } else if (family[i] == 100 ) {
                // DRP_SCRIPTS
                shouldBe = "DRP_SCRIPT";
	      }
	      if ( shouldBe.length() > 0 &&  shouldBe.compareTo(familyGroup) != 0) {
		System.out.print( "Test Case Failed: family=" );
		System.out.print( Long.toString(family[i]) );
		System.out.print( ", subFamily=" );
		System.out.print( Long.toHexString(subFamily[j]) );
		System.out.print( ", revision=" );
		System.out.print( Long.toString(revision[k]) );
		System.out.print( " family group should be " );
		System.out.print( shouldBe );
		System.out.print( " but was " );
		System.out.println( familyGroup );
		passed = false;
	      }
	    }
	
	if (passed) {
	  System.out.println( "Test Cases Passed" );
	}
  }
}
