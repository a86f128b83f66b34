/*
 * Stand-in for Google Play services analytics, which no reachable registry serves. It only hands
 * out Tracker objects and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	public static GoogleAnalytics getInstance(Context context) {
		// This returns a new object per call, whereas Play services returns one shared instance.
		return new GoogleAnalytics();
	}

	/** A tracker for a property id such as "UA-XXXXXXXX-X". */
	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	/** A tracker for a tracker configuration XML resource. */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
