/*
 * Reports whether the device has a camera and a front camera by asking a PackageManager for system
 * features. The PackageManager is taken from the application context when the object is built and
 * can be replaced through setPackageManager.
 */
package com.calnono.ecm.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;

public class CameraUtils {

    /**
     * These flags hold only the result of the most recent hasFeature call; they are not read
     * anywhere else.
     */
    private boolean hasFeatureCamera;
    private boolean hasFeatureCameraFront;

    public CameraUtils() {
    }

    public PackageManager getPackageManager() {
		return pm;
	}
	
	public void setPackageManager(Context context) {
		this.pm = context.getPackageManager();
	}
		
	/**
	 * Queries the PackageManager again on each call and overwrites the cached flag, so a changed
	 * PackageManager takes effect right away.
	 */
	public boolean hasFeatureCamera() {
        if(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
        	hasFeatureCamera = true;
        } else {
        	hasFeatureCamera = false;
        }
    	return hasFeatureCamera;
	     		
	}

	public boolean hasFeatureCameraFront() {
		if(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
    		hasFeatureCameraFront = true;
    	} else {
    		hasFeatureCameraFront = false;
    	}
    	return hasFeatureCameraFront;
	}
	
	private Integer useFacing = null;
	/**
	 * Field initializers run before the constructor body, so pm is already set when the
	 * constructor returns even though it is declared last.
	 */
	private PackageManager pm = OEZCloudPOSApplication.getAppContext().getPackageManager();
	Uri image_uri;
	
}
