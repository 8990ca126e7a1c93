// Stand-in for the native debug engine: target locations and their factory (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;

import com.ti.xpcom.interfaces.dsITargetLocation;
import com.ti.xpcom.interfaces.dsITargetLocationFactory;

/**
 * A place in the target: an address on a memory page (the register page for registers), at
 * memory level 0, with no specific context.
 */
public class Location extends Native {
    final BigInteger address;
    final short page;

    Location(BigInteger address, int page) {
        super(dsITargetLocation.class);
        this.address = address;
        this.page = (short) page;
    }

    public BigInteger getAddress() {
        return address;
    }

    public short getPage() {
        return page;
    }

    public int getMemoryLevel() {
        return 0;
    }

    public boolean isCoreRegister() {
        return page == Registers.PAGE;
    }

    public String getSpecificContext() {
        return "";
    }

    /**
     * The locations of a target: program addresses are on page 0; data and I/O addresses on the
     * pages of those names (an ARM has one page, Program, which holds its data too, and no I/O).
     */
    public static class Factory extends Native {
        final Target target;

        Factory(Target target) {
            super(dsITargetLocationFactory.class);
            this.target = target;
        }

        private Location at(BigInteger address, int page) {
            String[] pages = target.part(MemoryPart.class).pageNames;
            if (address.signum() < 0 || address.bitLength() > 32) {
                throw new IllegalArgumentException("Address 0x" + address.toString(16) + " is outside the 32-bit address space");
            }
            if (page != Registers.PAGE && (page < 0 || page >= pages.length)) {
                throw new IllegalArgumentException(target.getName() + " has no memory page " + page);
            }
            return new Location(address, page);
        }

        private int named(String name) {
            String[] pages = target.part(MemoryPart.class).pageNames;
            for (int page = 0; page < pages.length; page++) {
                if (pages[page].equals(name)) {
                    return page;
                }
            }
            throw new IllegalArgumentException(target.getName() + " has no " + name + " page");
        }

        public Native program(BigInteger address) {
            return at(address, 0);
        }

        public Native data(BigInteger address) {
            return at(address, target.part(MemoryPart.class).pageNames.length > 1 ? named("Data") : 0);
        }

        public Native io(BigInteger address) {
            return at(address, named("I/O"));
        }

        /** The address on the page of the base location. */
        public Native fromContext(BigInteger address, Location base) {
            return at(address, base.page);
        }

        public Native legacyConversion(BigInteger address, short page) {
            return at(address, page);
        }
    }
}
