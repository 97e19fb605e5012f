/*
 * Keeps bitmaps by id in a synchronized HashMap. get returns null for an unknown id, and put
 * replaces any earlier bitmap for that id.
 */
package com.calnono.pos.cloud.image;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryCache {
    private Map<String, Bitmap> cache=Collections.synchronizedMap(new HashMap<String, Bitmap>());
    
    public Bitmap get(String id){
        if(!cache.containsKey(id)) {
            return null;
        }
        return cache.get(id);
    }

    public void put(String id, Bitmap bitmap){
        cache.put(id, bitmap);
    }
    
    public void clear() {
        cache.clear();
    }
}
