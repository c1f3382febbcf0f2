package com.ralnoro.services.information.metadata;

/**
 * A role of a repository: a group of identities allowed the actions of applications.
 */
public interface RoleInterface extends IdentityGroupInterface
{
}
