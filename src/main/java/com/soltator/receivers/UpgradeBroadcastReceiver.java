/*
 * Writes fixed version values into the wine-list preferences whenever a broadcast with a non-null
 * context, intent and action arrives. saveVersionInfo is static and reads
 * CoreApplication.instance, so that instance must exist before any call.
 */
package com.soltator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;

public class UpgradeBroadcastReceiver extends BroadcastReceiver {

	public static final String TAG = UpgradeBroadcastReceiver.class.getSimpleName();

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent == null || context == null) {
			return;
		}

		if (intent.getAction() == null) {
			return;
		}

		saveVersionInfo();
	}

	public static void saveVersionInfo() {
		SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();

		// Two separate edits, each applied asynchronously; the values are constants, not read from
		// the installed package.
		prefs.edit().putInt("version_code", 8190399).apply();
		prefs.edit().putString("version_name", "8.19.3").apply();
	}
}
