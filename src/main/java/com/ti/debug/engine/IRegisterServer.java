package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IStringEventListener;

import java.io.File;
import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

/**
 * This server gives access to a device's registers by name, by address and page, through group
 * hierarchy, and by text search.
 */
public interface IRegisterServer extends IServerObject
{
    /**
     * finds a register by its name
     * @param name - name of the register to search for
     * @return the register or null if not found
     */
    IRegister findRegisterByName(String name);

    /**
     * finds a register by its location
     * @param address- address of the register to search for
     * @param page - page of the register to search for
     * @return the registers found
     * @deprecated use findRegisters( BigInteger, int ) as it handles unsigned values.
     */
    @Deprecated
    List<IRegister> findRegisters(long address, int page);

    /**
     * finds a register by its location
     * @param address- address of the register to search for
     * @param page - page of the register to search for
     * @return the registers found
     */
    List<IRegister> findRegisters(BigInteger address, int page);

    /**
     * gets the groups associated with the device
     */
    List<IRegisterGroup> getGroups();

    /**
     * save a register to disk
     * @param dest - the destination to save to
     * @param savegroups - the groups to save
     * @param listener - result call back<br/>
     *  event data as of now is not defined/not valid
     * @return cancellable
     */
    ICancelable saveRegistersByGroup(File dest, Collection<IRegisterGroup> savegroups, IStringEventListener listener);

    /**
     * Search for included String in this RegisterServer 
     * @param str - String to search for
     * @param matchCase - (false: ignore, true:match)
     * @return List<IRegisterSearchResult> - Array of same as search results. If no match found , array size = 0 
     */
    List<IRegisterSearchResult> search(String str, boolean matchCase);

    /**
     * Search for included String in this RegisterServer 
     * @param str - String to search for
     * @param matchCase - (false: ignore, true:match)
     * @param useWholeNameOnly - (false: ignore, true:match whole word only)
     * @return List<IRegisterSearchResult> - Array of same as search results. If no match found , array size = 0 
     * 
     */
    List<IRegisterSearchResult> search(String str, boolean matchCase, boolean useWholeNameOnly);
}
