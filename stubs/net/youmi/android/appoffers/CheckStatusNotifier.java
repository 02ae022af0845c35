/*
 * Stand-in for the offers SDK's status callback (an ad and points service that can't be had here):
 * the two callbacks MainActivity implements.
 */
package net.youmi.android.appoffers;

import android.content.Context;

public interface CheckStatusNotifier {

	void onCheckStatusConnectionFailed(Context context);

	void onCheckStatusResponse(Context context, boolean isAppInvalid, boolean isInTestMode, boolean isDeviceInvalid);
}
