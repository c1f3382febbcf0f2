package com.ralnoro.services.information.metadata.propertybag;

import java.io.Serializable;
import java.util.Map;

/**
 * A copy of an object's properties to edit apart from the object: MetadataInterface.getPropertyBag
 * fills it, updateFromBag writes it back.
 */
public interface PropertyBagInterface extends Serializable
{
    /** @return the properties, values by name; changes to the map change the bag */
    public Map getProperties();
}
