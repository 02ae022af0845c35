/*
 * Stand-in for the ad SDK's AdManager (an ad service that can't be had here):
 * only the call MainActivity makes, and no ads are served.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {

	public static void init(Context context, String appId, String appSecret, int requestInterval, boolean isTestMode) {
		// nothing to set up here
	}
}
