/*
 * Hands out a LoggingBinder over the module's binder builder to each client that binds. The
 * session data is created on the first bind only and then kept on the builder, so every binder
 * made later shares that same session.
 */
package com.salesforce.android.service.common.liveagentlogging.internal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.client.support.common.liveagent.logging.SessionData;
import app.rendavan.logging.service.LoggingBinder;
import app.rendavan.logging.service.LoggingModule;

/**
 * The bound service that keeps the live chat logging session; a LoggingConnection receives it
 * through the binder.
 */
public class LiveAgentLoggingService extends Service {
    public final LoggingModule module = new LoggingModule(this);

    @Override
    public IBinder onBind(Intent intent) {
        if (module.binderBuilder.session == null) {
            module.binderBuilder.session = new SessionData();
        }
        return new LoggingBinder(module.binderBuilder);
    }
}
