package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;

/**
 * The profile of a group a user belongs to.
 */
@SASScope("ALL")
public interface GroupProfileInterface extends ProfileInterface
{
}
