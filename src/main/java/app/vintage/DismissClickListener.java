/*
 * A click listener for dialogs that dismisses the dialog whatever button was pressed. The one
 * stateless INSTANCE can be shared by any number of dialogs.
 */
package app.vintage;

import android.content.DialogInterface;

public final class DismissClickListener
    implements DialogInterface.OnClickListener {


    public static final DismissClickListener INSTANCE;


    static {
        INSTANCE = new DismissClickListener();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
