package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;

/**
 * A user known to the user service.
 */
@SASScope("ALL")
public interface UserContextInterface
{
}
