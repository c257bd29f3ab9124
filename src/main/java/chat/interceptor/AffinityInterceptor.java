/*
 * Rewrites the affinity header on outgoing OkHttp requests so that it matches the current session.
 * setSession stores the session that intercept reads. intercept reads the "x-rendavan-affinity"
 * header and, when it differs from the session's affinity token, replaces it and logs the old and
 * new values with the request URL. Requests without the header, requests whose header is the
 * literal "null", and requests sent before any session is set keep their header. The state-change
 * and failure callbacks do nothing.
 */
package chat.interceptor;

import chat.SessionInfo;
import app.sdk.service.common.lib.connection.SessionListener;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import chat.session.SessionPhase;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replaces an invalid affinity header on outgoing requests with the affinity token of the current session.
 */
public class AffinityInterceptor implements Interceptor, SessionListener {
    public static final Logger LOGGER;
    /**
     * Stays null until setSession is called, and while it is null intercept never rewrites the
     * header.
     */
    public SessionInfo session;

    static {
        Set<LogSink> sinks = LogManager.sinks;
        LOGGER = new Logger(AffinityInterceptor.class.getSimpleName(), null);
    }

    @Override
    public void setSession(SessionInfo currentSession) {
        this.session = currentSession;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = request.header("x-rendavan-affinity");
        // The rebuilt request keeps the URL, method, body and tags, with the possibly updated
        // headers.
        Request.Builder builder = request.newBuilder();

        // The literal string "null" is skipped, so requests that send it on purpose, as the
        // reconnect request does, keep it.
        if ((token != null) && (session != null) && (!token.equals(session.affinityToken)) && (!token.equals("null"))) {
            LOGGER.logFormatted(1, "Affinity token {} is invalid. Sending {} instead to {}", new Object[]{token, session.affinityToken, request.url()});
            String affinityToken = session.affinityToken;
            builder.header("x-rendavan-affinity", affinityToken);
        }
        return chain.proceed(builder.build());
    }

    @Override
    public void onStateChanged(SessionPhase to, SessionPhase from) {
    }

    @Override
    public void onFailure(Throwable th) {
    }
}
