package com.ti.xpcom.interfaces;

import java.math.BigInteger;

/**
 * Register lookup. findRegisterByName needs the full name, not a name relative to a group. Both
 * finders return null when nothing matches. search takes * and ? wildcards unless isRegExp is set.
 */
public interface dsIRegisterServer extends nsISupports
{
  /**
   * Finds a register by FULL NAME lookup (not relative name).
   *
   * If found returns a dsIRegisterInfo object, else null is returned.
   *
   * @param fullName name of register (not relative).
   */
    public dsIRegisterInfo findRegisterByName(String fullName);

  /**
   * Finds register(s) by address and page.
   * If found returns a dsIRegisters object representing one or more located registers,
   * else null is returned.
   *
   * @param addressMsb address of register to find.
   * @param pageNumber is the page where the register is to be found.
   */
    public dsIRegisters findRegistersByAddress(BigInteger addressMsb, int pageNumber);

  /**
   * Get the number of register groups.
   *
   */
    public long getNumGroups();

  /**
   * Get a register group by index.
   *
   * @param index Index of the requested group
   */
    public dsIRegisterGroup getGroup(long index);

  /**
   * Find registers using wildcard * and ? chars.
   *
   * @param matchString The string to match registers with.
   * @param isRegExp Is the matchString a Java style regular expression.
   * @param matchCase Is the search case sensitive.
   */
    public dsIRegisterSearchResults search(String matchString, boolean isRegExp, boolean matchCase);

    static public final String DSIREGISTERSERVER_IID =
    "{17339504-ae95-490f-8dc7-fe0dbf47b29b}";
}
