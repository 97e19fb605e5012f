/*
 * Holds one lazily created LruCache of bitmaps keyed by string, obtained through getInstance.
 */
package com.calnono.pos.cloud.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * sizeOf reports kilobytes, so the limit passed to LruCache counts kilobytes: 4,096 KB.
 */
public class ImageRuntimeCache extends LruCache<String, Bitmap>  {

	private static ImageRuntimeCache singleton = null;
	
	static final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

	static final int cacheSize = 1024 * 4;
	
	private ImageRuntimeCache() {
        super(cacheSize);
    }
	
	public static ImageRuntimeCache getInstance()
	{
		if (singleton == null) {
			singleton = new ImageRuntimeCache();
		}
		return singleton;
	}
	
	protected int sizeOf(String key, Bitmap bitmap)
	{
		// Row bytes times height is the bitmap's pixel byte count. Because of integer division, a
		// bitmap under 1024 bytes weighs 0.
		final int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
        return bitmapSize / 1024;
	}
	
	@Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return null;
	}
}
