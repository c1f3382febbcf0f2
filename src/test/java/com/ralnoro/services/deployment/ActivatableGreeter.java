package com.ralnoro.services.deployment;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.activation.ActivationID;

/** An activatable object for the tests: greets with the data it was registered with. */
public class ActivatableGreeter implements Greeter
{
    private final String _greeting;

    public ActivatableGreeter(final ActivationID id, final MarshalledObject<String> data)
        throws IOException, ClassNotFoundException
    {
        _greeting = data.get();
    }

    @Override
    public String greet(final String name)
    {
        return _greeting + ", " + name;
    }
}
