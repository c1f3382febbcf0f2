package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 * This attribute specifies the JVM in which the service component
 * resides.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class JVMAttribute extends IdAttribute
{
//
// Private data.
//
   private static final long serialVersionUID = 3544669568644952371L;

/**
 * Uniquely identifies this JVM.
 */
    public final static String JVM_ID = new java.rmi.dgc.VMID().toString();

/**
 * Creates an instance.
 */
    public JVMAttribute()
    {
        // Every instance built this way shares one ID, created once when this class is
        // initialized.
        this(JVM_ID);
    }

/**
 * Creates a new instance using the specified ID.
 */
    public JVMAttribute(String id)
    {
        // The ID type is always this class's name.
        super(id, JVMAttribute.class.getName());
    }
}
