/*
 * Robolectric tests for UniversalHelper's preference reading, aspect-preserving bitmap resizing
 * and connectivity check. A helper is built from the application context for each test instance
 * before the static calls run.
 */
package com.pelnemex.autoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UniversalHelperTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final UniversalHelper helper = new UniversalHelper(app);

	@Test
	public void missingPreferenceIsEmpty() {
		// A key never saved in the fresh test application reads back as the empty string, not
		// null.
		assertEquals("", UniversalHelper.loadPreferences("name"));
	}

	@Test
	public void resizedBitmapKeepsRatio() {
		// The longer side is scaled to 100, so 400x200 becomes 100x50 and 200x400 becomes 50x100.
		Bitmap wide = UniversalHelper.getResizedBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100);
		assertEquals(100, wide.getWidth());
		assertEquals(50, wide.getHeight());
		Bitmap tall = UniversalHelper.getResizedBitmap(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888), 100);
		assertEquals(50, tall.getWidth());
		assertEquals(100, tall.getHeight());
	}

	@Test
	public void connectingToInternetWarnsOnlyOffline() {
		assertTrue(helper.isConnectingToInternet());
		// While a network is active, the check passes without any toast.
		assertEquals(0, ShadowToast.shownToastCount());
		// Clearing the shadow's active network makes the check fail, and that failure shows a
		// centered toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(helper.isConnectingToInternet());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}
}
