/*
 * Runnable that shows a long toast with the given text, with the application instance as the
 * context.
 */
package app.core;

import android.widget.Toast;

import com.soltator.MyApplication;

public final class StringToast implements Runnable {
    public final String message;

    public StringToast(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(MyApplication.appInstance, this.message, Toast.LENGTH_LONG).show();
    }
}
