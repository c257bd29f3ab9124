/*
 * Confirms disconnecting one social network account, whose type comes from the arg_type argument
 * as an ordinal of SettingsBaseActivity.SocialNetworkType. The attached activity must implement
 * SignOutFromCallbacks. The positive button reports onDisconnectConfirmed and the negative one
 * reports onDisconnectCancelled, both with the same type.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.settings.SettingsBaseActivity;

import soltator.web.app.R;

public class SignOutFromDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	public static final String TAG = SignOutFromDialogFragment.class.getSimpleName();

	public SignOutFromCallbacks listener;

	public interface SignOutFromCallbacks {
		void onDisconnectConfirmed(SettingsBaseActivity.SocialNetworkType type);

		void onDisconnectCancelled(SettingsBaseActivity.SocialNetworkType type);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (!(context instanceof SignOutFromCallbacks)) {
			throw new IllegalArgumentException("Activity must implement Callbacks");
		}
		listener = (SignOutFromCallbacks) context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// arg_type must be a valid ordinal, or indexing values() throws
		// ArrayIndexOutOfBoundsException; 1, for example, gives the second enum constant.
		SettingsBaseActivity.SocialNetworkType networkType = SettingsBaseActivity.SocialNetworkType.values()[getArguments().getInt("arg_type")];

		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onDisconnectConfirmed(networkType);
		} else {
			listener.onDisconnectCancelled(networkType);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Log
		FirebaseCrashlytics.getInstance().log(TAG);

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
		// Cancelling is allowed here, unlike the sign-out and question dialogs.
		alertDialogBuilder.setCancelable(true);
		alertDialogBuilder.setNegativeButton(R.string.cancel, this);
		alertDialogBuilder.setPositiveButton(R.string.disconnect, this);

		SettingsBaseActivity.SocialNetworkType networkType = SettingsBaseActivity.SocialNetworkType.values()[getArguments().getInt("arg_type")];
		// The title is chosen by ordinal 0 to 5; a type with a larger ordinal gets a dialog with
		// no title.
		switch (networkType.ordinal()) {
			case 0:
				alertDialogBuilder.setTitle(R.string.disconnect_from_facebook);
				break;
			case 1:
				alertDialogBuilder.setTitle(R.string.disconnect_from_twitter);
				break;
			case 2:
				alertDialogBuilder.setTitle(R.string.disconnect_from_googleplus);
				break;
			case 3:
				alertDialogBuilder.setTitle(R.string.disconnect_from_weixin);
				break;
			case 4:
				alertDialogBuilder.setTitle(R.string.disconnect_from_weibo);
				break;
			case 5:
				alertDialogBuilder.setTitle(R.string.disconnect_from_qq);
				break;
		}

		return alertDialogBuilder.create();
	}
}
