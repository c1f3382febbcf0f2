package com.ralnoro.services.information.publicobject;

/**
 * A public object that holds other public objects (a folder).
 */
public interface PublicObjectContainerInterface extends PublicObjectInterface
{
}
