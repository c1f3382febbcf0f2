/*
 * Metadata object of type Person that holds only a name: the first three constructor arguments are
 * null and setName then sets the name.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.information.metadata.AbstractMetadata;
import com.ralnoro.services.information.metadata.IdentityInterface;

/**
 * An identity of the tests: a name.
 */
final class TestIdentity extends AbstractMetadata implements IdentityInterface
{
    private static final long serialVersionUID = 1L;

    TestIdentity(final String name)
    {
        super(null, null, null, "Person");
        setName(name);
    }
}
