// Stand-in for the Google Play services ConnectionResult: a failed connection that a sign-in screen resolves.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
	public static final String SIGN_IN_ACTION = "com.google.android.gms.games.SIGN_IN";

	/**
	 * Always true in this stub, unlike Play services, where it depends on the error code.
	 */
	public boolean hasResolution() {
		return true;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startActivityForResult(new Intent(SIGN_IN_ACTION), requestCode);
	}

	@Override
	public String toString() {
		return "ConnectionResult{SIGN_IN_REQUIRED}";
	}
}
