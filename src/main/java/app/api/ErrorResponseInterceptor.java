package app.api;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.jsonModels.ErrorResponse;

import app.analytics.Analytics;
import app.jobs.events.NameHolder;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reports unsuccessful responses to analytics and shows error toasts; network errors are rethrown.
 */
public class ErrorResponseInterceptor implements Interceptor {

    public final boolean debug;

    public ErrorResponseInterceptor(boolean debug) {
        this.debug = debug;
    }

    /**
     * Builds a cURL command for the request {@link Request} in debug mode, based on its method and body.
     */
    public final void logCurlCommand(Request request) {
        // The command strings are built but never passed anywhere.
        if (debug) {
            RequestBody body = request.e_3;
            String bodyString;
            try {
                final t.f buffer = new t.f();

                if (body != null)
                    body.f(buffer);

                // With no body, the empty buffer gives an empty string.
                bodyString = buffer.M();
            } catch (final IOException e) {
                bodyString = "did not work";
            }
            switch (request.c_3) {
                case "POST":
                    final String curlCommand =
                            "curl -i -H 'Authorization: Bearer " + MainApplication.getOauthToken()
                                    + "' -H 'Content-Type: application/json' "
                                    + "-d '" + bodyString + "' '" + request.b + "'";
                    break;
                case "GET":
                    final String curlCommandGet =
                            "curl -i -H 'Authorization: Bearer " + MainApplication.getOauthToken()
                                    + "' -H 'Content-Type: application/json' " + "'" + request.b + "'";
                    break;
            }
        }
    }

    @Override
    public Response c(Interceptor.a_2 chain) throws IOException {

        Request request;
        try {
            request = chain.d();
            Response response = chain.a(request);
            // The content type is read before the body is consumed so the new body can keep it.
            MediaType contentType = response.h.l();
            // Successful responses are returned untouched and their bodies are not read.
            if (response.l()) {
                return response;
            }

            String localizedDescription;
            ErrorResponse errorResponse = null;
            try {
                // Reading the body consumes the stream, so the response is rebuilt with a new
                // in-memory body for callers further up.
                String body = response.h.r();
                ResponseBody newBody = ResponseBody.n(contentType, body);
                // These checks repeat the response builder's own preconditions before the
                // constructor is called directly.
                if (response.e_3 < 0) {
                    throw new IllegalStateException("code < 0: " + response.e_3);
                }
                if (response.b == null) {
                    throw new IllegalStateException("request == null");
                }
                if (response.c == null) {
                    throw new IllegalStateException("protocol == null");
                }
                if (response.d_5 == null) {
                    throw new IllegalStateException("message == null");
                }
                response = new Response(response.b, response.c, response.d_5, response.e_3, response.f_3, response.g.c().d(), newBody,
                        response.q, response.x, response.y, response.Z1, response.a2, response.b2); //Reset body stream

                // If parsing fails or the error object is missing, the message becomes
                // "unparseable error message". The body has already been reset if reading it
                // succeeded.
                errorResponse = new Gson().fromJson(body, ErrorResponse.class);
                localizedDescription = errorResponse.getError().getMessage();

            } catch (Exception exception) {
                localizedDescription = "unparseable error message";
            }

            // Status codes other than those listed only pass through with the rebuilt body.
            switch (response.e_3) {
                case 403:
                    logCurlCommand(request);
                    if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getCode() != null) {
                        // Error codes "1" and "1138" post a NameHolder event, and "17" always
                        // shows a toast. Other codes show a toast only in debug mode.
                        switch (errorResponse.getError().getCode()) {
                            case "1":
                            case "1138":
                                EventBus.getDefault().post(new NameHolder(localizedDescription));
                                if (debug)
                                    CoreApplication.showToast(localizedDescription);
                                break;
                            case "17":
                                CoreApplication.showToast(localizedDescription);
                                break;
                            default:
                                if (debug)
                                    CoreApplication.showToast(localizedDescription);
                                break;
                        }
                    }
                    // no break: a 403 is also handled as a 401
                case 401:
                    logCurlCommand(request);
                    // The payload alternates keys and values.
                    Serializable[] payload = new Serializable[]{
                            "localizeddescription", localizedDescription,
                            "usermessage", "HTTP_UNAUTHORIZED",
                            "status code", response.e_3
                    };
                    CoreApplication.instance.trackEvent(Analytics.Event.API_RESPONSES_ERROR, payload);
                    if (debug) {
                        CoreApplication.showToast("HTTP_UNAUTHORIZED");
                    }
                    break;
                case 500:
                    logCurlCommand(request);
                    Serializable[] payloadFive = new Serializable[]{
                            "localizeddescription", localizedDescription,
                            "usermessage", "HTTP_INTERNAL_ERROR",
                            "status code", response.e_3
                    };
                    CoreApplication.instance.trackEvent(Analytics.Event.API_RESPONSES_ERROR, payloadFive);
                    // The server's message is shown to the user only when the error body parsed
                    // with a code. Otherwise a generic toast appears, and only in debug mode.
                    if (localizedDescription != null && errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getCode() != null) {
                        CoreApplication.showToast(localizedDescription);
                    } else {
                        if (debug) {
                            CoreApplication.showToast("HTTP_INTERNAL_ERROR");
                        }
                    }
                    break;
                case 503:
                    logCurlCommand(request);
                    Serializable[] payloadEight = new Serializable[]{
                            "localizeddescription", localizedDescription,
                            "usermessage", "HTTP_UNAVAILABLE",
                            "status code", response.e_3
                    };
                    CoreApplication.instance.trackEvent(Analytics.Event.API_RESPONSES_ERROR, payloadEight);
                    if (debug) {
                        CoreApplication.showToast("HTTP_UNAVAILABLE");
                    }
                    break;
                case 400:
                    logCurlCommand(request);
                    Serializable[] payloadSix = new Serializable[]{
                            "localizeddescription", localizedDescription,
                            "usermessage", "HTTP_BAD_REQUEST",
                            "status code", response.e_3
                    };
                    try {
                        // Only the 400 case ignores tracking failures; in other cases an exception
                        // here reaches the caller.
                        CoreApplication.instance.trackEvent(Analytics.Event.API_RESPONSES_ERROR, payloadSix);
                    } catch (Exception exception) {
                    }
                    if (debug) {
                        CoreApplication.showToast("HTTP_BAD_REQUEST");
                        logCurlCommand(request);
                    }
                    break;
            }
            return response;
        } catch (final IOException e) {
            if (debug)
                CoreApplication.showToast("network error: " + e.getMessage());
            throw e;
        }
    }
}
