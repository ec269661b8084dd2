/*
 * Checks and requests the write-storage, read-storage and camera runtime permissions as one group,
 * through the AndroidX compat helpers. Results of a request come back to the calling activity
 * tagged with STORAGE_PERMISSION_ID.
 */
package com.selnotra.bookpub.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
	/**
	 * Request code sent with the request; the activity's result callback can compare against it to
	 * tell this request apart from others.
	 */
	public static final int STORAGE_PERMISSION_ID = 101;
	private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
	private static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private static final String STORAGE_PERMISSION_READ = Manifest.permission.READ_EXTERNAL_STORAGE;

	public static final String[] storagePermissions = {STORAGE_PERMISSION, STORAGE_PERMISSION_READ, CAMERA_PERMISSION};


	private PermissionUtils() {
	}

	/**
	 * Stops at the first permission not granted. With no names passed the loop never runs and the
	 * result is true.
	 */
	public static boolean checkPermissions(Context context, String... permissionNames) {
		for (String name : permissionNames) {
			if (!checkPermission(context, name))
				return false;
		}
		return true;
	}

	public static boolean checkPermission(Context context, String permissionName) {
		int result = ContextCompat.checkSelfPermission(context, permissionName);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isStorageAccessGranted(Context context) {
		return checkPermissions(context, storagePermissions);
	}


	public static void requestStoragePermission(Activity activity) {
		// Lists the same three permissions as storagePermissions, in the same order, so a change
		// to one needs the same change in the other.
		ActivityCompat.requestPermissions(activity, new String[]{STORAGE_PERMISSION, STORAGE_PERMISSION_READ, CAMERA_PERMISSION}, STORAGE_PERMISSION_ID);
	}

}
