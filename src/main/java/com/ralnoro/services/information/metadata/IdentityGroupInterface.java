package com.ralnoro.services.information.metadata;

/**
 * A group of identities of a repository (a group or a role), which permissions are given to.
 */
public interface IdentityGroupInterface extends IdentityInterface
{
}
