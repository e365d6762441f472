/*
 * Robolectric tests for the reaction to ACTION_USER_PRESENT. Each test starts with one configured
 * network named old. Offline with a saved name, the configured networks are replaced by one built
 * from the saved name and password. Online, they are kept and checked again five seconds later.
 */
package com.pelnemex.autoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPresentBroadcastReceiverTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	@Before
	public void saveOldNetwork() {
		WifiConfiguration old = new WifiConfiguration();
		old.SSID = "\"old\"";
		wifi.addNetwork(old);
	}

	private void offline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private List<WifiConfiguration> unlock() {
		// Runs the main looper's pending work so the receiver finishes before the networks are
		// read.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		return wifi.getConfiguredNetworks();
	}

	@Test
	public void networkSavedOnScreenIsTheOnlyOneAfterUnlock() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_name)).setText("home");
		((EditText) activity.findViewById(R.id.et_password)).setText("secret");
		activity.findViewById(R.id.btn_save).performClick();
		offline();
		List<WifiConfiguration> list = unlock();
		// Exactly one network remains, holding the quoted values typed and saved on screen.
		assertEquals(1, list.size());
		assertEquals("\"home\"", list.get(0).SSID);
		assertEquals("\"secret\"", list.get(0).preSharedKey);
	}

	@Test
	public void offlineUnlockReplacesNetworksOnlyOnceNamedAndLeavesEmptyPasswordUnset() {
		offline();
		// Without a saved name, nothing is replaced even when offline.
		assertEquals("\"old\"", unlock().get(0).SSID);
		new UniversalHelper(app);
		UniversalHelper.savePreferences("name", "home");
		List<WifiConfiguration> list = unlock();
		assertEquals(1, list.size());
		assertEquals("\"home\"", list.get(0).SSID);
		// An empty saved password leaves preSharedKey unset.
		assertNull(list.get(0).preSharedKey);
	}

	@Test
	public void onlineUnlockLeavesNetworksAndChecksAgainAfter5s() {
		new UniversalHelper(app);
		UniversalHelper.savePreferences("name", "home");
		assertEquals("\"old\"", unlock().get(0).SSID);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// A second unlock at 3 s restarts the delay, so the check first due at 5 s never runs.
		unlock();
		offline();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// At 7 s the old network is still there, although the device went offline at 3 s.
		assertEquals("\"old\"", wifi.getConfiguredNetworks().get(0).SSID);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// At 8 s, five seconds after the second unlock, the check finds no network and replaces
		// the old one.
		assertEquals("\"home\"", wifi.getConfiguredNetworks().get(0).SSID);
	}
}
