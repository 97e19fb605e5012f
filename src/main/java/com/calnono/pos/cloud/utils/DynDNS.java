/*
 * Declares an empty public class with no members of its own.
 */
package com.calnono.pos.cloud.utils;

public class DynDNS {
}
