// Stand-in for the Google Analytics tracker (the analytics service is not rebuilt here): each
// call is only written to the log under the tag "GoogleAnalyticsTracker".
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void setDebug(boolean debug) {
		Log.d(TAG, "setDebug " + debug);
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		Log.i(TAG, "startNewSession " + accountId + " " + dispatchPeriod);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "trackEvent " + category + " " + action + " " + label + " " + value);
	}

	public void trackPageView(String page) {
		Log.i(TAG, "trackPageView " + page);
	}

	/**
	 * Always returns false and sends nothing, whereas the real tracker sends its queued hits.
	 */
	public boolean dispatch() {
		Log.i(TAG, "dispatch");
		return false;
	}

	public void stopSession() {
		Log.i(TAG, "stopSession");
	}
}
