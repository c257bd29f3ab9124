/*
 * Stateless dialog button handler that only dismisses the dialog; the shared static instance can
 * be reused for any dialog.
 */
package app.fragment.listeners;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
	public static final DismissOnClickListener instance = new DismissOnClickListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
