/*
 * Plain holder of one layout element's view, resource IDs, shape and table flags, color, rotation
 * and size; every field is public and starts at 0, false or null.
 */
package com.calnono.pos.cloud.services;

import android.view.View;

public class DiningLayoutAttributeBean {
    
    public View view = null;
    
    public int shapeID = 0;
    
    public int backgroundResourceID = 0;
    
    public boolean isXMLShape = false;

    public boolean isTable = false;
    
    public int viewResourceID = 0;
    
    public int color;
    
    public int rotation = 0;
    
    public int height = 0; 

    public int width = 0;
}
