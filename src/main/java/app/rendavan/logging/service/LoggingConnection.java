/*
 * ServiceConnection that passes the bound service's session to a waiting promise. A caller stores
 * a SettablePromise in pendingCallback. When the service connects with a LoggingBinder, the
 * promise receives that binder's SessionData and is marked completed. The field is then cleared,
 * so one binding completes one promise.
 */
package app.rendavan.logging.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.client.support.common.liveagent.logging.SessionData;
import app.future.SettablePromise;
import app.client.support.common.liveagent.util.network.config.ConnectionSettings;

public class LoggingConnection implements ServiceConnection {

	public Context context;
	public boolean bound = false;
	public final ConnectionSettings settings;
	/**
	 * Completed at most once: after setValue and markCompleted it is nulled, so a later connection
	 * does nothing until a new promise is stored.
	 */
	public SettablePromise<SessionData> pendingCallback;

	public LoggingConnection(LoggingConnectionBuilder builder) {
		this.settings = builder.settings;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		// Any other IBinder is ignored, and pendingCallback then stays pending.
		if (iBinder instanceof LoggingBinder) {
			if (this.pendingCallback != null) {
				this.pendingCallback.setValue(((LoggingBinder) iBinder).session);
				this.pendingCallback.markCompleted();
				this.pendingCallback = null;
			}
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {

	}


	public static class LoggingConnectionBuilder {
		public ConnectionSettings settings;
	}
}
