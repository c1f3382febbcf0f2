/*
 * Stand-in for the maker's code-policy annotations (com.ralnoro.codepolicy): marks the scope in
 * which an API is published. Carries no behaviour.
 */
package com.ralnoro.codepolicy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SASScope
{
    String[] value() default {};
}
