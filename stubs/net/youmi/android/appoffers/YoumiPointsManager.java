/*
 * Stand-in for the offers SDK's YoumiPointsManager (an ad and points service that can't be had here):
 * the balance lives in this stand-in's own SharedPreferences file on the device and starts at 0 (unpaid).
 * Nothing here raises it.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.content.SharedPreferences;

public class YoumiPointsManager {

	public static final String PREFERENCES = "youmi_points";
	public static final String POINTS = "points";

	public static int queryPoints(Context context) {
		return preferences(context).getInt(POINTS, 0);
	}

	public static boolean spendPoints(Context context, int amount) {
		int points = queryPoints(context);
		if (amount > points) {
			return false;
		}
		return preferences(context).edit().putInt(POINTS, points - amount).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
