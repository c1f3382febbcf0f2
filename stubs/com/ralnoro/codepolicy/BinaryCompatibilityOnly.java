/*
 * Stand-in for the maker's code-policy annotations (com.ralnoro.codepolicy): marks an API kept only
 * for binary compatibility. Carries no behaviour.
 */
package com.ralnoro.codepolicy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface BinaryCompatibilityOnly
{
}
