package com.calnono.pos.cloud.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers.
 */
public class PermissionUtil {

	/**
	 * Drawing over other apps: the customer-facing presentation windows need it.
	 */
	public static final String[] PERMISSIONS_SYSTEM_OVERLAY_WINDOW = { Manifest.permission.SYSTEM_ALERT_WINDOW };

	private static final int REQUEST_CODE_PERMISSIONS = 22;

	private PermissionUtil() {

	}

	/**
	 * Asks for each permission not yet held. The overlay permission is not a runtime one: from API 23
	 * it is granted in the system's "draw over other apps" settings page, which is opened for it.
	 */
	public static void checkAndRequestPermissions(Activity activity, String[] permissions) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
				if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
					activity.startActivityForResult(intent, REQUEST_CODE_PERMISSIONS);
				}
			}
			else if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty()) {
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSIONS);
		}
	}
}
