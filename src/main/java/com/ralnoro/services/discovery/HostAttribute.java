package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceAttribute;

/**
 * This attribute specifies the host of the service component.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class HostAttribute extends AbstractServiceAttribute
{
//
// Private data.
//
    private static final long serialVersionUID = 3832619573575759413L;

    
/**
 * The service host.
 */
    public java.lang.String host;

/**
 * The service address.
 */
    public java.lang.String address;

/**
 * Creates an instance.
 */
    public HostAttribute()
    {
    }

/**
 * Creates an instance using the specified InetAddress
 */
    public HostAttribute(java.net.InetAddress addr)
    {
        super();

        // A null address is rejected up front, because both the host name and the textual address
        // are read from it.
        if (addr == null)
            throw new IllegalArgumentException (
                com.ralnoro.text.Message.format(
                    RB.getResources()
                    ,"IllegalArgument.specifyNonNullValue.ex.fmt.txt"
                    ,java.net.InetAddress.class.getName()));

        // getHostName may do a reverse name lookup when the address was built without a name, so
        // this constructor can block on the network.
        setAttributes(addr.getHostName(), addr.getHostAddress());
    }

/**
 * Creates a new instance.
 */
    public HostAttribute(java.lang.String host)
    {
        super();
        // Only the host is set here; address stays null.
        this.host = host;
    }

/**
 * Creates a new instance.
 */
    public HostAttribute(java.lang.String host, java.lang.String address)
    {
        super();
        setAttributes(host, address);
    }

    private void setAttributes(java.lang.String host, java.lang.String address)
    {
        this.host = host;
        this.address = address;
    }

/**
 * Gets a map of the attribute's field names to field values.
 */
    public java.util.Map<java.lang.String,java.lang.String> getFieldNameToValueMap()
    {
        java.util.Map<java.lang.String,java.lang.String> map =
            super.getFieldNameToValueMap();
        // Null fields go into the map as null values rather than being left out.
        map.put("host",host);
        map.put("address",address);
        return map;
    }
}
