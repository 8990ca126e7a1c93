package com.ti.debug.engine.scripting.setup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is a query view over a flattened setup file. The per-cpu methods take SystemSetupReader.Cpu
 * values, and the list methods return that same type. getIncludedDeviceFileNames gives base names
 * only, while getInstances gives File references for one named file.
 */
public interface IFlatSystemSetupFile
{
  /**
   * Get a list of all the CPUs in the system.
   * 
   * @param includeRouters - If true, routers are listed too.
   * @return A list of Cpus config objects.
   */
  public ArrayList<SystemSetupReader.Cpu> getListofCpus(boolean includeRouters);

  /**
   * Get a list of all the CPUs in the system for a specific device  
   * @param includeRouters - If true, routers are listed too.
   * @return A list of Cpus config objects.
   */
  public ArrayList<SystemSetupReader.Cpu> getListofCpus(String deviceFileNameFilter, boolean includeRouters);

  /**
   * Get the properties defined for this board.
   * 
   * @return all the board properties in the form of a MAP
   */
  public Map<String, String> getBoardProperties();

  /**
   * Get the properties for the specified device.
   * 
   * @return all the device properties in the form of a MAP
   */
  public Map<String, String> getDeviceProperties(String deviceFileNameFilter);

  /**
   * Get the properties for the specified cpu.
   * 
   * @return all the properties for the specified cpu in the form of a MAP
   */
  public Map<String, String> getDeviceProperties(SystemSetupReader.Cpu cpu);

  /**
   * Get the properties for the specified cpu.
   * 
   * @return all the properties for the specified cpu in the form of a MAP
   */
  public Map<String, String> getCpuProperties(SystemSetupReader.Cpu cpu);

  /**
   * Get the value for the given property name for the given cpu.
   * 
   * @return getProperty(cpu.subpathNoSquareBrackets, propertyName)
   */
  public String getCpuProperty(SystemSetupReader.Cpu cpu, String propertyName);

  /** @return the JTAG port the subpath on the given cpu is enabled/located on */
  public int getSubpathPortProperty(SystemSetupReader.Cpu cpu);

  /**
   * @return the JTAG type that the subpath implements
   */
  public String getSubpathTypeProperty(SystemSetupReader.Cpu cpu);

  /**
   * @return the value of a property of the given cpu's subpath (or viceversa, the value of an "embedded" property of a cpu's parent).
   */
  public String getSubpathProperty(SystemSetupReader.Cpu cpu, String propertyName);

  /**
   * @return the parent cpu of the given cpu. I.e. the "embedding" cpu.
   */
  public SystemSetupReader.Cpu getParentCpu(SystemSetupReader.Cpu cpu);

  public String getUniqueId();
  
  public String getPartNumber();

  /**
   * @return A list of "raw-file" names (i.e. no paths, just the base names with extensions)
   * 
   * @see #getInstances(String)
   */
  public List<String> getIncludedDeviceFileNames();

  /**
   * Distinguishes a board from a device file.
   *
   * @return the {@code boolean} flag to indicate that the setup file is actually ".brd" file instead of a ".dev" file.  {@code True} means it is a ".brd",
   *         {@code False} means it is a ".dev"
   */
  public boolean isBoard();

  /**
   * @return True just in case a device config file also has processors in it; e.g. MSP
   */
  public boolean doesDeviceHaveProcessorsTag();

  /**
   * @return Get a list of include/instance references for the specified file.
   * 
   * @see #getIncludedDeviceFileNames()
   */
  public ArrayList<File> getInstances(String componentName);
}
