/*
 * Runnable that shows a long toast from a string resource id, with the application instance as the
 * context.
 */
package app.core;

import android.widget.Toast;

import com.soltator.MyApplication;

public final class IntToast implements Runnable {
    public final int messageResId;

    public IntToast(int messageResId) {
        this.messageResId = messageResId;
    }

    @Override
    public final void run() {
        Toast.makeText(MyApplication.appInstance, this.messageResId, Toast.LENGTH_LONG).show();
    }
}
