package chat.interceptor;

import chat.SessionInfo;
import app.sdk.service.common.lib.connection.SessionListener;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import chat.session.SessionPhase;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

import p.p.i_2;
import p.t.c.j_2;

import s.a0_2;
import s.b0;
import s.g0;
import s.k0;
import s.l0;
import s.z_2;

/**
 * Replaces an invalid affinity header on outgoing requests with the affinity token of the current session.
 */
public class AffinityInterceptor implements b0, SessionListener {
    public static final Logger LOGGER;
    /**
     * Stays null until setSession runs; before then no token is swapped.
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
    public l0 c(b0.a_2 chain) throws IOException {
        String token = chain.d().b("x-rendavan-affinity");
        g0 request = chain.d();
        Objects.requireNonNull(request);
        j_2.e(request, "request");
        new LinkedHashMap();
        a0_2 url = request.b;
        String method = request.c_3;
        k0 requestBody = request.e_3;
        // Copies the tags so the rebuilt request does not share the original map.
        LinkedHashMap tags = request.f_3.isEmpty() ? new LinkedHashMap() : new LinkedHashMap(request.f_3);
        z_2.a_2 headersBuilder = request.d_5.c();

        // Swaps the token only when a header is present, a session has been set, and the token
        // differs from the session's. The literal "null" is left as sent.
        if ((token != null) && (session != null) && (!token.equals(session.affinityToken)) && (!token.equals("null"))) {
            LOGGER.logFormatted(1, "Affinity token {} is invalid. Sending {} instead to {}", new Object[]{token, session.affinityToken, chain.d().b});
            String affinityToken = session.affinityToken;
            j_2.e("x-rendavan-affinity", "name");
            j_2.e(affinityToken, "value");
            headersBuilder.a("x-rendavan-affinity", affinityToken);
        }

        if (url != null) {
            z_2 headers = headersBuilder.d();
            byte[] bytes = s.s0.c.a;
            j_2.e(tags, "$this$toImmutableMap");
            // Rebuilds the request from the same URL, method, body and tags, with the possibly
            // updated headers, and passes it down the chain.
            return chain.a(new g0(url, method, headers, requestBody, tags.isEmpty() ? i_2.a : Collections.unmodifiableMap(new LinkedHashMap(tags))));
        }
        // Reached only when the request has no URL.
        throw new IllegalStateException("url == null".toString());
    }

    @Override
    public void onPhaseChanged(SessionPhase from, SessionPhase to) {
    }

    @Override
    public void onError(Throwable th) {
    }
}
