/*
 * Stand-in for the maker's IOM ORB library (com.ralnoro.iom.orb.SelectionHub): the services pass it
 * through to connections as an opaque object and call none of its members.
 */
package com.ralnoro.iom.orb;

public class SelectionHub
{
}
