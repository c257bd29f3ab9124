/*
 * Offers three ways to share a fixed tell-a-friend message: mail, text message and the
 * ShareToTwitterActivity screen. The dialog only reports the chosen item to a host that implements
 * TellAFriendCallbacks. The static helpers build and start the matching intent from any Activity,
 * and all three send the same string resource.
 */
package com.soltator.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public class TellAFriendDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	public static final String TAG = TellAFriendDialogFragment.class.getSimpleName();

	public TellAFriendCallbacks listener;

	public interface TellAFriendCallbacks {
		void onShareByMail();
		void onShareByText();
		void onShareByTwitter();
	}

	/** Mail: a mail chooser with the tell-a-friend message. */
	public static void shareByMail(Activity host) {
		// ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle mail
		// addresses.
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		mail.putExtra(Intent.EXTRA_TEXT, host.getString(R.string.tell_a_friend_twitter_message));
		host.startActivity(Intent.createChooser(mail, host.getString(R.string.send_mail)));
	}

	/** Text message: an SMS chooser with the tell-a-friend message. */
	public static void shareByText(Activity host) {
		Intent text = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		// The text goes in the sms_body extra, the key that SMS apps read for smsto: intents.
		text.putExtra("sms_body", host.getString(R.string.tell_a_friend_twitter_message));
		host.startActivity(Intent.createChooser(text, host.getString(R.string.text_message)));
	}

	/** Twitter: the app's own tweet screen, with the message to edit and send. */
	public static void shareByTwitter(Activity host) {
		host.startActivity(new Intent(host, ShareToTwitterActivity.class).putExtra("text", host.getString(R.string.tell_a_friend_twitter_message)));
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Unlike the other dialogs here, attach does not fail; listener stays null when the host
		// lacks the callbacks.
		if(context instanceof TellAFriendCallbacks)
			listener = (TellAFriendCallbacks)context;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		FirebaseCrashlytics.getInstance().log(TAG);

		final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

		dialog.setTitle(R.string.send_via);
		// Item positions 0, 1 and 2 map to mail, text and Twitter in onClick.
		dialog.setItems(new String[]{ getString(R.string.mail), getString(R.string.text_message), getString(R.string.twitter) }, this);
		dialog.setNegativeButton(R.string.cancel, this);

		return dialog.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dismiss();

		// The cancel button arrives as BUTTON_NEGATIVE, a negative value, so it matches no branch
		// and only dismisses.
		if (which == 0) {
			listener.onShareByMail();
		} else if (which == 1) {
			listener.onShareByText();
		} else if (which == 2) {
			listener.onShareByTwitter();
		}
	}
}
