/*
 * Keeps a static cache of MobileResourceBundle wrappers, one per bundle name, each created the
 * first time that name is asked for. The names are config.MobileApplicationResources,
 * config.PrinterResources and config.TransactionsCCResources. Every accessor goes through
 * resourceMap, so all of them share the same cached instances.
 */
package com.calnono.pos.cloud.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MobileResources {

  public static final String RESOURCE_BUNDLE = "config.MobileApplicationResources";
  public static final String PRTR_RESOURCE_BUNDLE = "config.PrinterResources";
  public static final String CC_RESOURCE_BUNDLE = "config.TransactionsCCResources";
  /**
   * Locale passed to wrappers created without an explicit locale, and used by the three named
   * accessors.
   */
  private static final Locale DEFAULT_LOCALE = new Locale("es");
  private static Map<String, MobileResourceBundle> resourceMap = new HashMap<String, MobileResourceBundle>(2, 1f);

  public static MobileResourceBundle getResourceBundle(String resource) {
    MobileResourceBundle mobileRes = resourceMap.get(resource);

    if (mobileRes == null) {
      mobileRes = new MobileResourceBundle(resource, DEFAULT_LOCALE);
      resourceMap.put(resource, mobileRes);
    }
    return mobileRes;
  }

  /**
   * The cache key is only the bundle name, so the locale counts only when the entry is first
   * created. For example, after getPrinterResources(), a call of
   * getResourceBundle("config.PrinterResources", Locale.FRENCH) returns the instance that is
   * already cached.
   */
  public static MobileResourceBundle getResourceBundle(String resource, Locale locale) {
    MobileResourceBundle mobileRes = resourceMap.get(resource);

    if (mobileRes == null) {
      mobileRes = new MobileResourceBundle(resource, locale);
      resourceMap.put(resource, mobileRes);
    }
    return mobileRes;
  }

  /**
   * Goes through the application bundle wrapper, so a missing key gives "[Missing KEY]" and does
   * not throw.
   */
  public static String getString(String resourceKey) {
    return (MobileResources.getApplicationResources().getString(resourceKey));
  }

  /**
   * Same lazy create-and-store pattern as getResourceBundle(RESOURCE_BUNDLE), so either call fills
   * the shared entry.
   */
  public static MobileResourceBundle getApplicationResources() {
    MobileResourceBundle mobileRes = resourceMap.get(RESOURCE_BUNDLE);

    if (mobileRes == null) {
      mobileRes = new MobileResourceBundle(RESOURCE_BUNDLE, DEFAULT_LOCALE);
      resourceMap.put(RESOURCE_BUNDLE, mobileRes);
    }
    return mobileRes;
  }

  public static MobileResourceBundle getPrinterResources() {
    MobileResourceBundle mobileRes = resourceMap.get(PRTR_RESOURCE_BUNDLE);

    if (mobileRes == null) {
      mobileRes = new MobileResourceBundle(PRTR_RESOURCE_BUNDLE, DEFAULT_LOCALE);
      resourceMap.put(PRTR_RESOURCE_BUNDLE, mobileRes);
    }
    return mobileRes;
  }

  public static MobileResourceBundle getCCResourceBundle() {
    MobileResourceBundle mobileRes = resourceMap.get(CC_RESOURCE_BUNDLE);

    if (mobileRes == null) {
      mobileRes = new MobileResourceBundle(CC_RESOURCE_BUNDLE, DEFAULT_LOCALE);
      resourceMap.put(CC_RESOURCE_BUNDLE, mobileRes);
    }
    return mobileRes;
  }
}
