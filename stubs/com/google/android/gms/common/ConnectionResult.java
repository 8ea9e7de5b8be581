// Stand-in for the Google Play services class of that name (no registry here serves it in the
// form the app calls): the result a failed connection hands to OnConnectionFailedListener.
package com.google.android.gms.common;

/**
 * Empty here; the real class carries an error code and a possible resolution.
 */
public class ConnectionResult {
}
