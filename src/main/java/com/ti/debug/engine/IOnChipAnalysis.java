/*
 * On-chip analysis access: each test point is addressed by a group id and a point id. It can be
 * queried for its name, properties, status and availability, configured with an event, a
 * destination CPU and five values, and reset singly or all together.
 */
package com.ti.debug.engine;

public interface IOnChipAnalysis extends IServerObject
{
    boolean isSupported();
    int getNumFuncUnits(int testPointGroupId);
    String getName(int testPointGroupId, int testPointId);
    int getProperties(int testPointGroupId, int testPointId, int propertyId);
    int getStatus(int testPointGroupId, int testPointId);
    boolean getCount(int testPointGroupId, int testPointId);
    boolean isAvailable(int testPointGroupId, int testPointId);
    boolean config(int testPointGroupId, int testPointId, int eventID,
            long dstCPU, long value1, long value2, long value3, long value4, long value5);
    boolean resetCount(int testPointGroupId, int testPointId);
    boolean resetAllCounters();
}
