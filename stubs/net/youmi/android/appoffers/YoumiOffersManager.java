/*
 * Stand-in for the offers SDK's YoumiOffersManager (an ad and points service that can't be had here):
 * the status check answers from the device's own network state, and there is no offers wall.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class YoumiOffersManager {

	public static void init(Context context, String appId, String appSecret) {
		// nothing to set up here
	}

	public static void checkStatus(Context context, CheckStatusNotifier notifier) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			notifier.onCheckStatusConnectionFailed(context);
		} else {
			notifier.onCheckStatusResponse(context, false, false, false);
		}
	}

	public static void showOffers(Context context, int type) {
		Log.i("YoumiOffersManager", "offers wall asked for, type " + type + ": there is none in this stand-in");
	}
}
