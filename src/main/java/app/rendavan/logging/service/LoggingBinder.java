/*
 * Binder that hands out the SessionData taken from its builder. LoggingConnection reads that
 * session when the service connects.
 */
package app.rendavan.logging.service;

import android.os.Binder;

import app.client.support.common.liveagent.logging.SessionData;

public class LoggingBinder extends Binder {

	public final SessionData session;

	public LoggingBinder(LoggingBinderBuilder builder) {
		this.session = builder.session;
	}


	public static class LoggingBinderBuilder {
		public SessionData session;
	}

}
