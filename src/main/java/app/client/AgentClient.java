/*
 * Sends chat requests asynchronously. send builds the OkHttp request on the caller's thread from
 * the current pod and a fresh sequence number, and swaps its scheme for the configured one. It
 * then queues the call on a single-thread executor, which fills the returned SettablePromise with
 * the parsed answer or the error. setSessionId changes the pod that later sends use; requests
 * already built keep theirs.
 */
package app.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.future.Promise;
import app.future.SettablePromise;
import app.net.wrap.RequestHolder;
import app.tasks.ThreadFactories;
import chat.rest.ChatRequest;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends requests to the live chat service's pod and reads each JSON answer into the asked type,
 * off the main thread. The pod may move: the service tells which one to ask next.
 */
public class AgentClient {
    public final OkHttpClient httpClient;
    public final Gson gson;
    /**
     * One worker thread, so queued calls run one at a time in the order send was called.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(ThreadFactories.create());
    public String pod;
    /**
     * Starts at 1 and goes up by one on every send, whether or not the call later succeeds.
     */
    public int sequence = 1;
    /** The scheme of the chat service's requests; the help-desk stand-in on this machine is plain http. */
    public static String scheme = System.getProperty("soltator.support.chat_scheme", "https");

    public AgentClient(Builder builder) {
        this.httpClient = builder.httpClient != null ? builder.httpClient : new OkHttpClient();
        this.gson = (builder.gsonBuilder != null ? builder.gsonBuilder : new GsonBuilder()).create();
        // The builder's orgId serves as the first pod, the host that the first requests go to.
        this.pod = builder.orgId;
    }

    /** Points the next requests at the pod that the service named. */
    public void setSessionId(String pod) {
        this.pod = pod;
    }

    public <T> Promise<T> send(final ChatRequest request, final Class<T> type) {
        final SettablePromise<T> result = new SettablePromise<>();
        // Built here, not on the worker, so an exception from buildRequest is thrown from send
        // itself rather than set on the promise. AgentRequest's null-pod check is one such
        // exception.
        final RequestHolder holder = request.buildRequest(pod, gson, sequence++);
        // Only the scheme changes: https by default, or the system property's value, read once
        // when the class loads.
        final okhttp3.Request sent = holder.request.newBuilder().url(holder.request.url().newBuilder().scheme(scheme).build()).build();
        executor.execute(() -> {
            try (Response response = httpClient.newCall(sent).execute()) {
                ResponseBody body = response.body();
                // A failing status or a missing body becomes an IOException, so it reaches the
                // promise through the same catch as network and parse errors.
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("Chat service answered " + response.code());
                }
                // The value is set before the promise is marked complete.
                result.setValue(gson.fromJson(body.charStream(), type));
                result.markCompleted();
            } catch (Exception e) {
                result.setError(e);
            }
        });
        return result;
    }

    public static class Builder {
        public GsonBuilder gsonBuilder;
        /** The pod that the first request goes to. */
        public String orgId;
        public OkHttpClient httpClient;

        public AgentClient build() {
            return new AgentClient(this);
        }
    }
}
