/*
 * On each unlock, polls every five seconds and, while no network is connected and a Wi-Fi name is
 * saved, replaces all saved Wi-Fi configurations with one built from the stored name and password
 * and asks the system to join it. Both branches reschedule the poll, so it keeps running until the
 * process ends or the next unlock restarts it.
 */
package com.pelnemex.autoconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

public class UserPresentBroadcastReceiver extends BroadcastReceiver {
	Context myContext;
	UniversalHelper helper;
	private TextView tv_status;
	String wifi_name, wifi_password;
	/**
	 * Static so all receiver instances share one queue, letting a new unlock cancel the loop an
	 * earlier instance started.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onReceive(Context context, Intent intent) {
		myContext = context;
		helper = new UniversalHelper(context);
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			// Clears pending retries first so repeated unlocks do not stack parallel polling
			// loops.
			handler.removeCallbacksAndMessages(null);
			connectedToWifi();
		}

	}

	private void connectedToWifi() {
		// Being online or having no saved name leaves nothing to do yet, so it only waits and
		// checks again.
		if (isConnectingToInternet() || TextUtils.isEmpty(UniversalHelper.loadPreferences("name"))) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					connectedToWifi();

				}
			}, 5000);

		} else {
			WifiManager wifiManager = (WifiManager) myContext
					.getSystemService(Context.WIFI_SERVICE);

			List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
			if (list != null)
				for (WifiConfiguration i : list) {
					wifiManager.removeNetwork(i.networkId);
				}

			String ssid = UniversalHelper.loadPreferences("name");
			String password = UniversalHelper.loadPreferences("password");

			WifiConfiguration wifiConfig = new WifiConfiguration();

			if (!TextUtils.isEmpty(ssid)) {
				// The platform expects a plain SSID or passphrase wrapped in double quotes, so
				// Home becomes "Home".
				wifiConfig.SSID = String.format("\"%s\"", ssid);
			}

			if (!TextUtils.isEmpty(password)) {
				wifiConfig.preSharedKey = String.format("\"%s\"",
						password);
			}

			int netId = wifiManager.addNetwork(wifiConfig);
			// Dropping the current link and enabling the new id with the second argument true
			// makes the device switch to the added network.
			wifiManager.disconnect();
			wifiManager.enableNetwork(netId, true);
			wifiManager.reconnect();

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					connectedToWifi();

				}
			}, 5000);

		}

	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) myContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null)
			if (info.isConnected())
				return true;

		return false;
	}

}
