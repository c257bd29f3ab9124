/*
 * Stateless dialog button handler that dismisses the dialog for any button id; use the shared
 * instance instead of creating new ones.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

	public static final DialogDismissClickListener instance = new DialogDismissClickListener();
}
