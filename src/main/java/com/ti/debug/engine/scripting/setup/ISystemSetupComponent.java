package com.ti.debug.engine.scripting.setup;

import java.util.ArrayList;

/**
 * A system setup (.ccxml) file provides a general node structure.
 * 
 * The basic contract is that every node is able to provide "children" that are "system setup components", i.e. objects capable of being
 * detailed to the UI. This is an interface to any logical component of the system, that is described by the ccxml file that hosts the
 * setup reader. A component may refer to itself. A node will show up as a leaf (or entry) on CCS's setup panel.
 * 
 * The setup panel may show a label on the node that is transformed from the simple name (returned by {@link #getDecoratedLabelText()})
 * <p>
 * The setup panel may also decorate an icon (from "getIconDescriptor()") on the returned node.
 * 
 * <p>
 * A component is described for uniquity by the information in the setup reader type, as follows:
 * 
 *  connectionID (Board/Device; connection = "")
 *  connectionID (Device; connection = deviceFile)
 *  connection{Type} (CPU)
 * 
 * If you need detailed specifics, use the setup reader's API.
 * 
 */
public interface ISystemSetupComponent
{

  /**
   * @return the local name of the setup-component (may be the same as the a full logical name).
   */
  public String getName();

  /**
   * @return little-formatted text for the label (formatting is used to help distinguish when components can themselves
   * export sub-components).
   */
  public String getDecoratedLabelText();

  /**
   * @return some descriptor used to obtain the icon that may be decorated with the name (e.g. "c6747a")
   */
  public String getIconDescriptor();
  
  /**
   * @return the sub-components of the system.
   */
  public ArrayList<ISystemSetupComponent> getChildren();

}
