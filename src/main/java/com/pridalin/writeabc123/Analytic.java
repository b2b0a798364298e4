/*
 * Keeps one analytics Tracker per TrackerName for the whole application; getTracker builds a
 * tracker for PROPERTY_ID the first time an id is asked for and returns that same tracker on every
 * later call.
 */
package com.pridalin.writeabc123;

import java.util.HashMap;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class Analytic extends Application {

	// No tracking id came with the app: a placeholder, not a real property.
	private static final String PROPERTY_ID = "UA-PLACEHOLDER";

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized, so two first calls for one id at the same time still create only one tracker.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return mTrackers.get(trackerId);
	}
}
