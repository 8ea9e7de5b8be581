// Stand-in for the Google Play services interface of that name (no registry here serves it):
// the callbacks a client reports its connection to.
package com.google.android.gms.common;

public interface GooglePlayServicesClient {
	interface ConnectionCallbacks {
		/**
		 * Takes no argument here; the real callback receives a Bundle of connection hints.
		 */
		void onConnected();

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
