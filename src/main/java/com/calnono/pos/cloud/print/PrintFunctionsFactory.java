/*
 * Creates PrintFunctionsInterface implementations by class name through reflection and caches each
 * one in a static map. Later calls with the same name get the same shared instance.
 */
package com.calnono.pos.cloud.print;

import java.util.HashMap;
import java.util.Map;

public class PrintFunctionsFactory {
    
    /**
     * Stored under the trimmed class name. The map is static, so it is shared by all callers for
     * the life of the class loader.
     */
    private static Map<String, PrintFunctionsInterface> hmPrintFunctions = new HashMap<String, PrintFunctionsInterface>(4, 1.0F);

    public static PrintFunctionsInterface getPrintFunctions ( String className ) {

        PrintFunctionsInterface bean = null;

        if ( className != null && className.trim().length() > 0 ) {
        		
        	if ( hmPrintFunctions.get(className) != null ) {
                
        		bean = hmPrintFunctions.get(className);
                
        	} else {
    		
                try {
            		// Any failure is caught and ignored, and null is returned; this covers a
            		// missing class, no public no-arg constructor, or a class that does not
            		// implement the interface. Failures are not cached, so each later call tries
            		// again. Null or blank names also return null.
            		bean = (PrintFunctionsInterface)Class.forName(className.trim()).newInstance();
                } catch (Exception ex) {
                
                }

                if ( bean != null ) {
                	hmPrintFunctions.put(className.trim(), bean);
                }
        	}

        } 

        return bean;
    }

}
