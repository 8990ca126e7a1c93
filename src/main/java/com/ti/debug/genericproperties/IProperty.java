package com.ti.debug.genericproperties;

/**
 * A base interface to properties of the any type of logical or hardware entity.
 * This interface defines properties of a simple parameters inside these entities.
 * The entities are for example data processor, workspace etc. The properties of
 * these entities (hardware devices) can be modified (changed).
 * @see IProperties */
public interface IProperty {

    /**
     * There can be a property which is composed with other properties
     * in hierarchic tree structure. This property can be a leaf of the
     * tree or a unary sub-tree node.
     * @return sub-properties or null
     */
    IProperties getSubProperties();

    /**
     * @return the parent property of this property if any, and
     * <code>null</code> if this is a root property.
     */
    IProperty getParentProperty();

    /**
     *
     * @return user readable name of property.
     */
    String getName();

    /**
     *
     * @return user readable description of the property (detailed information)
     */
    String getDescription();

    /**
     * The editable property can have it value changed through <code>setValue</code>
     * method. The non editable property has the value set in constructor (on
     * the entity creation time) and a value can only be read.
     *
     * @return  <code>true</code> if the property's value is modifiable (editable)
     * and <code>false</code> if the value cannot be modified.
     *
     */
      boolean editable();

      /**
       * The disabled property can have the value if it has been a
       * part of tree structure of properties and its parent
       * contains non <code>null</code> value.
       *
       * @return <code>true</code> if is property is stored out of context, i.e.
       * represents sub-tree where upper node has been set to
       * a value which makes the property irrelevant (not valid).
       */
      boolean disabled();

      /**
       * Property equality check.
       * Two properties are each to other when e.g. represent the same parameters.
       *
       * @param property a property which is tested with is this property.
       * @return <code>true</code> if the compared properties are equal.
       * Otherwise returns <code>false</code>.
       */
      boolean equalTo(IProperty property);
}
