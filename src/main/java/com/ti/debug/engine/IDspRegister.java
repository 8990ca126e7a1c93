/*
 * Register block seen as memory, whose first register is set and read as a BigInteger; the int
 * forms are deprecated.
 */
package com.ti.debug.engine;

import java.math.BigInteger;

public interface IDspRegister extends IDspMemory {
	
	@Deprecated
	void changeFirstRegister(int startID);
	void changeFirstRegister(BigInteger startRegister);

    @Deprecated
    int getID();  
    BigInteger getFirstRegister();
    

    };
