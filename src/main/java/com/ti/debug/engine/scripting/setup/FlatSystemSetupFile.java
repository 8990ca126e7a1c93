/*
 * Sorts the parsed setup components into CPU, device and board collections once, at construction,
 * and then answers property and listing queries from them. Property lookups are handed to the Cpu,
 * Device and Board objects, together with the cached hardware database file, the setup file name
 * and the install directories kept in fields. Construction also builds two derived CPU lists that
 * getListofCpus chooses between, and the filtered, parent and subpath queries build on those
 * lists. Whether a Board element was seen decides board or device behaviour for getUniqueId, CPU
 * filtering and the included device file names.
 */
package com.ti.debug.engine.scripting.setup;

import com.ti.debug.engine.scripting.setup.SystemSetupReader.Board;
import com.ti.debug.engine.scripting.setup.SystemSetupReader.Cpu;
import com.ti.debug.engine.scripting.setup.SystemSetupReader.Device;
import com.ti.debug.engine.scripting.setup.SystemSetupReader.IHardwareDbCachedFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class FlatSystemSetupFile implements IFlatSystemSetupFile {

    /**
     * Holds every Cpu, including subpaths and non-debuggable ones, in input order. It stays null
     * when no Cpu element was passed, which leaves both derived lists null too.
     */
    private ArrayList<Cpu> cpus = null;
    /**
     * Debuggable, non-subpath CPUs that are not routers; a subset of cpusNoSubPath.
     */
    private ArrayList<Cpu> cpusNoRouters = null;
    private ArrayList<Cpu> cpusNoSubPath = null;
    private ArrayList<Device> devices = null;
    private Board board;
    private String fileName;
    private String[] installDirectories;
    private IHardwareDbCachedFile cachedFile;


    FlatSystemSetupFile(IHardwareDbCachedFile cacheFile,
            ArrayList<ISystemSetupComponent> systemSetupElements, String fileName, String[] installDirectories) {

        this.cachedFile = cacheFile;
        this.fileName = fileName;
        this.installDirectories = installDirectories;

        if (systemSetupElements != null) {
            for (ISystemSetupComponent setupElement : systemSetupElements) {
                if (setupElement instanceof Cpu) {
                    if (cpus == null) {
                        cpus = new ArrayList<Cpu>();
                    }
                    cpus.add((Cpu) setupElement);
                } else if (setupElement instanceof Device) {
                    if (devices == null) {
                        devices = new ArrayList<Device>();
                    }
                    devices.add((Device) setupElement);
                } else if (setupElement instanceof Board) {
                    // Only the first Board element is kept; any later Board elements are ignored.
                    if (board == null) {
                        board = (Board) setupElement;
                    }
                }
            }
        }

        // Both lists keep input order. For example, cpus [A subpath, B debuggable router, C
        // debuggable] gives cpusNoSubPath [B, C] and cpusNoRouters [C].
        if (cpus != null) {
            cpusNoSubPath = new ArrayList<Cpu>(cpus.size());
            for (Cpu cpu : cpus) {
                if (!cpu.isSubpath() && cpu.isDebuggable()) {
                    cpusNoSubPath.add(cpu);
                }
            }

            // Create cpus without routers in the list
            cpusNoRouters = new ArrayList<Cpu>(cpusNoSubPath.size());
            for (Cpu cpu : cpusNoSubPath) {
                if (!cpu.isRouter()) {
                    cpusNoRouters.add(cpu);
                }
            }
        }
    }

    @Override
    public Map<String, String> getCpuProperties(Cpu cpu) {
        // Unlike the other property getters, the fallback here is a new mutable map rather than an
        // unmodifiable one.
        if (cachedFile != null && cpu != null) {
            return Cpu.getProperties(cpu, cpus, cachedFile, fileName, installDirectories);
        } else {
            return new HashMap<String, String>();
        }
    }

    @Override
    public String getCpuProperty(Cpu cpu, String propertyName) {
        String value = null;
        if (cachedFile != null && cpu != null) {
            // The full property map is rebuilt on every call, and only one entry is read from it.
            Map<String, String> properties = Cpu.getProperties(cpu, cpus, cachedFile, fileName,
                    installDirectories);
            value = properties.get(propertyName);
        }
        return value;
    }

    @Override
    public Map<String, String> getBoardProperties() {
        if (board != null) {
            return board.getProperties(cachedFile, fileName, installDirectories);
        } else {
            // @TODO: Add warning message
            return Collections.unmodifiableMap(new HashMap<String, String>());
        }
    }

    @Override
    public Map<String, String> getDeviceProperties(String deviceFileNameFilter) {
        if ((devices != null) && (devices.size() > 0)) {
            for (Device device : devices) {
                // File.equals compares the abstract pathnames without resolving them, so a
                // relative path and an absolute path to the same file do not match.
                if (new File(device.getFileName()).equals(new File(deviceFileNameFilter))) {
                    return device.getProperties(cachedFile, fileName, installDirectories);
                }
            }
            // @TODO: Add warning message
            return Collections.unmodifiableMap(new HashMap<String, String>());
        } else {
            // @TODO: Add warning message
            return Collections.unmodifiableMap(new HashMap<String, String>());
        }
    }

    @Override
    public Map<String, String> getDeviceProperties(Cpu cpuFilter) {
        if ((devices != null) && (devices.size() > 0)) {
            // A null filter selects the first device in input order.
            if (cpuFilter == null) {
                // Just return the first device in the list
                return devices.get(0).getProperties(cachedFile, fileName, installDirectories);
            }

            Device device = cpuFilter.findParentDevice(devices);
            if (device != null) {
                return device.getProperties(cachedFile, fileName, installDirectories);
            } else {
                // @TODO: Add warning message
            }
        } else {
            // @TODO: Add warning message
        }

        return Collections.unmodifiableMap(new HashMap<String, String>());
    }

    @Override
    public ArrayList<Cpu> getListofCpus(boolean includeRouters) {
        // The internal lists are returned directly, so a caller that changes them changes this
        // object's later answers; both are null when there were no CPUs.
        if (!includeRouters) {
            return cpusNoRouters;
        } else {
            return cpusNoSubPath;
        }
    }

    @Override
    public ArrayList<Cpu> getListofCpus(String deviceFileNameFilter, boolean includeRouters) {
        ArrayList<Cpu> allCpus = this.getListofCpus(includeRouters);

        if (allCpus == null) {
            return null;
        }

        // A device setup describes one device, so all of its CPUs are returned unfiltered.
        if (!this.isBoard()) {
            // This a device: no filtering required
            return allCpus;
        }

        // For each cpu, decide if it should be included in the list
        List<Cpu> filteredCpus = new LinkedList<Cpu>();

        // A board without any device elements gives an empty list, not null.
        if ((devices == null) || devices.isEmpty()) {
            // @TODO: Add warning message
        } else {
            for (Cpu cpu : allCpus) {

                // CPUs with no parent device among the devices are left out.
                Device device = cpu.findParentDevice(devices);
                if (device != null) {
                    if (new File(device.getFileName()).equals(new File(deviceFileNameFilter))) {
                        filteredCpus.add(cpu);
                    }
                }
            }
        }

        return new ArrayList<Cpu>(filteredCpus);
    }

    @Override
    public Cpu getParentCpu(Cpu child) {
        // Only debuggable, non-subpath CPUs are searched for the parent.
        return child.findParentCpu(this.cpusNoSubPath);
    }

    @Override
    public String getSubpathTypeProperty(Cpu cpu) {
        try {
            // Any exception becomes its message, which is returned in place of the property value.
            return this.getSubpathProperty(cpu, HWDB.SUBPATH_TYPE_PROPERTY);
        } catch (Exception e) {
            // @TODO: Add warning message
            return e.getMessage();
        }
    }

    @Override
    public int getSubpathPortProperty(Cpu cpu) {
        try {
            String propertyValue = this.getSubpathProperty(cpu, HWDB.SUBPATH_PORT_PROPERTY);

            if (propertyValue == null) {
                return -1;
            } else {
                // Integer.decode accepts decimal, hex with 0x or # and octal with a leading 0, so
                // "0x10" gives 16 and "010" gives 8. An unparsable value throws, which the catch
                // turns into -1.
                return Integer.decode(propertyValue).intValue();
            }
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public String getSubpathProperty(Cpu cpu, String propertyName) {
        String retString = null;
        if (cpus != null) {
            // The full cpus list is searched here, because subpath entries are excluded from both
            // derived lists.
            Cpu subPath = cpu.findParentSubPath(cpus);
            if (subPath != null) {
                retString = this.getCpuProperty(subPath, propertyName);
            } else {
                // @TODO: Add warning message
            }
        }
        return retString;
    }

    @Override
    public String getUniqueId() {
        if (isBoard()) {
            // A board is identified by the root id of the cached file; a device by its part
            // number, which is null when there are no devices.
            return cachedFile.getRootId();
        } else {
            return getPartNumber();
        }
    }

    @Override
    public String getPartNumber() {
        if ((devices == null) || devices.isEmpty()) {
            return null;
        }
        // Just get the part number of the first device
        return devices.get(0).getPartNumber();
    }

    @Override
    public List<String> getIncludedDeviceFileNames() {
        List<String> fileNames = new LinkedList<String>();

        // A device setup always gives an empty list here.
        if (isBoard() && (devices != null)) {
            for (Device device : devices) {
                fileNames.add(device.getFileName());
            }
        }

        return fileNames;
    }

    @Override
    public boolean isBoard() {
        return (board != null);
    }

    @Override
    public boolean doesDeviceHaveProcessorsTag() {
        if (cachedFile != null) {
            return cachedFile.doesDeviceHaveProcessorsTag();
        }
        return false;
    }

    @Override
    public ArrayList<File> getInstances(String componentName) {
        // Three outcomes are possible: an empty list when there is no cached file, the file's
        // instances, or null when the lookup throws HardwareDbException.
        ArrayList<File> result = new ArrayList<File>(1);
        if (cachedFile != null) {
            try {
                result = cachedFile.getInstances(componentName, fileName, installDirectories);
            } catch (HardwareDbException e) {
                result = null;
            }
        }
        return result;
    }

}
