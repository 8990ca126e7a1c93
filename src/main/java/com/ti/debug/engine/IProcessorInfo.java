package com.ti.debug.engine;

import java.util.Map;

/** Class to get information from the processor interface.
 * Mainly, convenience functions for retrieving information over the network.
 */
public interface IProcessorInfo extends IServerObject
{
    /**
     * Returns the processor ID of the target.
     *
     * @return Processor ID
     */
    int getProcessorID();

    /**
     * Returns the target family ID of the target.<br><br>
     *
     * Families include:
     * <ul>
     * <li>0 - C2000</li>
     * <li>1 - C4000</li>
     * <li>2 - C5000</li>
     * <li>3 - C6000</li>
     * <li>4 - C7x</li>
     * <li>5 - C6x</li>
     * </ul>
     *
     * @return Return target family ID
     */
    int getTargetFamilyID();

    /**
     * Returns the target subfamily ID of the target.<br><br>
     *
     * Subfamilies include:
     * <br>0: C2000
     * <br>3: GnuC
     * <br>4: C4x
     * <br>9: C54xx
     * <br>10: C55xx
     * <br>11: C64xx
     * <br>12: C67xx
     * <br>14: C28xx
     * <br>15: C64xx Plus
     *
     * @return Target subfamily ID
     */
    int getTargetSubFamilyID();

    /**
     * Returns the target revision ID of the target
     *
     * @return Target revision ID
     */
    int getTargetRev();

    /**
     * Returns the target type of the target.<br><br>
     * Target types (as described in @ccstudio\p\tiobjects\xdais1.h):<br><br>
     *
     * eCoreTarget_1P      = 0x1;
     * ---   eCoreTarget_1P1D    = 0x2;
     * ---   eCoreTarget_2P      = 0x3;
     * ---   eCoreTarget_2P1D    = 0x4;
     * ---   eCoreTarget_2P2D    = 0x5;
     * ---   eCoreTarget_USB     = 0x6;
     * ---   eCoreTarget_JTAG    = 0x7;
     * ---   eCoreTarget_PCI     = 0x8;
     * ---   eCoreTarget_SKT     = 0x9;
     * ---   eCoreTarget_PLX8525 = 0xA;
     * ---   eCoreTarget_MCU     = 0xB;
     * ---   eCoreTarget_PIGGY   = 0xC;
     * ---   eCoreTarget_3P      = 0xD;
     * ---   eCoreTarget_3P1D    = 0xE;
     * ---   eCoreTarget_SIMUL   = 0xF;
     * ---   eCoreTarget_G2P     = 0x10;
     * ---   eCoreTarget_ETHERNET     = 0x11;
     * ---   eCoreTarget_GET_ERROR    = 0xFFFFFFFF;
     *
     * @return Return target type
     */
    int getTargetType();

    /**
     * The driver that instantiates the client as a JTagExtension can store on this object properties
     * in string-string form that can be retrieved by the client.
     *
     * @return A set of key-value pairs for the target connection.
     */
    Map<String, String> getDriverProperties();
}
