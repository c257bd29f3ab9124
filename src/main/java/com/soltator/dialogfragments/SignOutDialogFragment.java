/*
 * Confirms sign-out with the attached activity, which must implement SignOutCallbacks. Only the
 * positive button reports onSignOutConfirmed, always with false. Every way the dialog closes,
 * including cancel and either button, reports onSignOutDismissed.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import soltator.web.app.R;

public class SignOutDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	public final String TAG = SignOutDialogFragment.class.getSimpleName();

	public SignOutCallbacks listener;

	public interface SignOutCallbacks {
		void onSignOutConfirmed(boolean isSignOutButtonPressed);
		void onSignOutDismissed();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Attaching to any other context fails at once with IllegalArgumentException, so listener
		// is set for every callback below.
		if(!(context instanceof SignOutCallbacks))
			throw new IllegalArgumentException("Activity must implement Callbacks");
		listener = (SignOutCallbacks)context;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Log
		FirebaseCrashlytics.getInstance().log(TAG);

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
		alertDialogBuilder.setTitle(R.string.sign_out_confirmation);
		alertDialogBuilder.setNegativeButton(R.string.cancel, this);
		alertDialogBuilder.setPositiveButton(R.string.sign_out, this);
		return alertDialogBuilder.create();
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		super.onCancel(dialogInterface);
		// A cancel is followed by a dismiss, so after a back press the host hears
		// onSignOutDismissed twice and must tolerate the repeat.
		listener.onSignOutDismissed();
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);
		listener.onSignOutDismissed();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onSignOutConfirmed(false);
		}
	}
}
