/*
 * Declares a public class in the utils package that has no members.
 */
package com.calnono.ecm.utils;

public class IDTechShuttleDelegator {

}
