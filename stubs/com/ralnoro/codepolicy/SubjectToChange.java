/*
 * Stand-in for the maker's code-policy annotations (com.ralnoro.codepolicy): marks an API that may
 * change. Carries no behaviour.
 */
package com.ralnoro.codepolicy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SubjectToChange
{
}
