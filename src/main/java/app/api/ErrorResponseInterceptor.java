/*
 * Sits in an OkHttp chain and passes successful responses through untouched. For a failed response
 * it reads the body once, parses it as an ErrorResponse to get a message, and rebuilds the body so
 * later readers can still consume it. Statuses 400, 401, 403, 500 and 503 are logged to analytics
 * with that message and code, and most toasts appear only in debug mode. Other failure codes are
 * returned with no reporting. An I/O failure from the chain is shown as a toast in debug mode and
 * then rethrown.
 */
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

    /**
     * Controls the curl commands and most toasts; the toasts for error code 17 and for 500s with a
     * parsed code are shown either way.
     */
    public final boolean debug;

    public ErrorResponseInterceptor(boolean debug) {
        this.debug = debug;
    }

    /**
     * Builds a cURL command for the request {@link Request} in debug mode, based on its method and body.
     */
    public final void logCurlCommand(Request request) {
        if (debug) {
            RequestBody body = request.body();
            String bodyString;
            try {
                final okio.Buffer buffer = new okio.Buffer();

                // A request without a body, such as a GET, leaves the buffer empty, so bodyString
                // ends up as an empty string.
                if (body != null)
                    body.writeTo(buffer);

                bodyString = buffer.readUtf8();
            } catch (final IOException e) {
                bodyString = "did not work";
            }
            // Only POST and GET get a command; any other method falls out of the switch.
            switch (request.method()) {
                case "POST":
                    // The command repeats the current bearer token and always claims a JSON
                    // content type, whatever the body really is.
                    final String curlCommand =
                            "curl -i -H 'Authorization: Bearer " + MainApplication.getOauthToken()
                                    + "' -H 'Content-Type: application/json' "
                                    + "-d '" + bodyString + "' '" + request.url() + "'";
                    break;
                case "GET":
                    final String curlCommandGet =
                            "curl -i -H 'Authorization: Bearer " + MainApplication.getOauthToken()
                                    + "' -H 'Content-Type: application/json' " + "'" + request.url() + "'";
                    break;
            }
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request;
        try {
            request = chain.request();
            Response response = chain.proceed(request);
            // The content type is captured here so that the replacement body built below keeps it.
            MediaType contentType = response.body().contentType();
            if (response.isSuccessful()) {
                return response;
            }

            String localizedDescription;
            ErrorResponse errorResponse = null;
            try {
                // string() drains and closes the original body, which is why a new body with the
                // same text replaces it; without that, the caller would receive a consumed stream.
                String body = response.body().string();
                ResponseBody newBody = ResponseBody.create(contentType, body);
                response = response.newBuilder().body(newBody).build(); //Reset body stream

                // Any failure here falls back to the fixed text, including a body that is not JSON
                // or one with no error object. errorResponse stays null only when parsing itself
                // failed or produced nothing.
                errorResponse = new Gson().fromJson(body, ErrorResponse.class);
                localizedDescription = errorResponse.getError().getMessage();

            } catch (Exception exception) {
                localizedDescription = "unparseable error message";
            }

            // Codes not listed, such as 404, are returned as they are, with no analytics and no
            // toast.
            switch (response.code()) {
                case 403:
                    logCurlCommand(request);
                    // The code-specific handling needs a parsed error code; without one, a 403
                    // goes straight on to the 401 handling.
                    if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getCode() != null) {
                        switch (errorResponse.getError().getCode()) {
                            // Codes 1 and 1138 also post the message on the default EventBus,
                            // wrapped in a NameHolder.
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
                    // The payload alternates keys and values. A 403 that reaches here is logged
                    // with status 403 but is still labelled HTTP_UNAUTHORIZED.
                    Serializable[] payload = new Serializable[]{
                            "localizeddescription", localizedDescription,
                            "usermessage", "HTTP_UNAUTHORIZED",
                            "status code", response.code()
                    };
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.API_RESPONSES_ERROR, payload);
                    if (debug) {
                        CoreApplication.showToast("HTTP_UNAUTHORIZED");
                    }
                    break;
                case 500:
                    logCurlCommand(request);
                    Serializable[] payloadFive = new Serializable[]{
                            "localizeddescription", localizedDescription,
                            "usermessage", "HTTP_INTERNAL_ERROR",
                            "status code", response.code()
                    };
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.API_RESPONSES_ERROR, payloadFive);
                    // The server's own message is shown in every build only when the body parsed
                    // into an error with a code; otherwise only debug builds get the generic
                    // toast.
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
                            "status code", response.code()
                    };
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.API_RESPONSES_ERROR, payloadEight);
                    if (debug) {
                        CoreApplication.showToast("HTTP_UNAVAILABLE");
                    }
                    break;
                case 400:
                    logCurlCommand(request);
                    Serializable[] payloadSix = new Serializable[]{
                            "localizeddescription", localizedDescription,
                            "usermessage", "HTTP_BAD_REQUEST",
                            "status code", response.code()
                    };
                    // A failure while logging a 400 is swallowed, so the response is still
                    // returned.
                    try {
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.API_RESPONSES_ERROR, payloadSix);
                    } catch (Exception exception) {
                    }
                    if (debug) {
                        CoreApplication.showToast("HTTP_BAD_REQUEST");
                        logCurlCommand(request);
                    }
                    break;
            }
            // Failed responses are returned rather than thrown, so callers still see the status
            // and the restored body.
            return response;
        } catch (final IOException e) {
            if (debug)
                CoreApplication.showToast("network error: " + e.getMessage());
            throw e;
        }
    }
}
