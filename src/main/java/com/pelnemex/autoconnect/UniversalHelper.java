/*
 * Stores string settings in one private shared-preferences file, scales bitmaps to fit a bounding
 * size, shows centered short toasts and checks connectivity. Every static method reads the static
 * context the constructor stores, so an instance must be built first, and each new instance
 * replaces that context for all callers.
 */
package com.pelnemex.autoconnect;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

public class UniversalHelper {

	private Activity myActivity;
	/**
	 * Static so the static helpers can reach it; only the constructor assigns it.
	 */
	private static Context myContext;
	private static final String APPNAME = "AutoConnect";
	@SuppressWarnings("unused")
	private static final String TAG = "UniversalHelper";

	public UniversalHelper(Context mContext) {
		myContext = mContext;
	}

	public static void savePreferences(String key, String value) {
		SharedPreferences prefs = myContext.getSharedPreferences(APPNAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public static String loadPreferences(String key) {
		SharedPreferences prefs = myContext.getSharedPreferences(APPNAME,
				Context.MODE_PRIVATE);
		// Gives an empty string when the key was never saved.
		return prefs.getString(key, "");
	}

	public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
		int newWidth = 0;
		int newHeight = 0;
		// Width over height picks the long side: 400x200 with maxSize 100 has ratio 2 and becomes
		// 100x50, 200x400 has ratio 0.5 and becomes 50x100, and a square takes the else branch at
		// maxSize by maxSize.
		float ratioBitmap = (float) image.getWidth() / image.getHeight();
		if (ratioBitmap > 1) {
			newWidth = maxSize;
			newHeight = (int) (maxSize / ratioBitmap);
		} else {
			newWidth = (int) (maxSize * ratioBitmap);
			newHeight = maxSize;
		}
		return Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
	}

	public static void showToast(String message) {
		Toast t = Toast.makeText(myContext, message, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) myContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		// Unlike the receiver's own check, this one warns the user when offline.
		UniversalHelper
				.showToast("Unable to process your request.Please check your internet connection.");
		return false;
	}
}
