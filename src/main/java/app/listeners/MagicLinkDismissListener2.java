/*
 * Dialog dismiss handler that resets the state of the magic-link activity, reached through the
 * owning async task, whenever the dialog closes, by a button or any other means.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.MagicLinkActivity;

public final class MagicLinkDismissListener2 implements DialogInterface.OnDismissListener {
	public MagicLinkDismissListener2(MagicLinkAsyncTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		MagicLinkActivity activity = owner.activity;
		activity.resetState();
	}

	public final MagicLinkAsyncTask owner;
}
