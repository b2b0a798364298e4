// Stand-in for Play services' analytics Tracker: its server can't be reached here, so each hit is
// written to the log (tag "GoogleAnalytics") and sent nowhere else.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new TreeMap<String, String>(params);
		hit.put("screen", screenName);
		hit.put("tid", trackingId);
		Log.i(GoogleAnalytics.TAG, "hit " + hit);
	}
}
