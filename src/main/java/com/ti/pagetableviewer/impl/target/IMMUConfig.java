package com.ti.pagetableviewer.impl.target;

import com.ti.pagetableviewer.impl.PageTableViewer;

/**
 * The register information needed for decode
 */
public interface IMMUConfig {
    /**
     * @return The register that stores the MMU configuration
     */
    long getTTBCRReg() throws PageTableViewer.TargetReadException;
    
    /**
     * @return The register that stores the TTBR0 reg
     */
    long getTTBR0Reg() throws PageTableViewer.TargetReadException;
    
    /**
     * @return The register that stores the TTBR1 reg
     */
    long getTTBR1Reg() throws PageTableViewer.TargetReadException;    
}
