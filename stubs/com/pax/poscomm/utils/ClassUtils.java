// Stand-in for PAX POSLink's ClassUtils (vendor SDK, not on Maven Central): makes an instance of a class by name.
package com.pax.poscomm.utils;

public class ClassUtils {
    @SuppressWarnings("unchecked")
    public static <T> T getClassInstance(String className) {
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            CommLog.exceptionLog(e);
            return null;
        }
    }
}
