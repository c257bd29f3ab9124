/*
 * Builds the WebSocket handshake request for user search, optionally narrowed by a comma-joined
 * list of context user ids and authorized with the current bearer token.
 */
package app.api;

import android.text.TextUtils;

import com.soltator.MainApplication;

import java.util.List;

import com.tinder.scarlet.websocket.okhttp.request.RequestFactory;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class SearchUsersRequest implements RequestFactory {

    public final ApiClient config;
    public final List contextUserIds;

    public SearchUsersRequest(ApiClient config, List contextUserIds) {
        this.config = config;
        this.contextUserIds = contextUserIds;
    }

    @Override
    public final Request createRequest() {
        // the URL is built with an http scheme and switched back to ws afterwards
        HttpUrl.Builder urlBuilder = HttpUrl.get((config.apiDomain + "/ws/users/search").replaceFirst("^ws", "http")).newBuilder();
        // A null or empty list adds no parameter at all, not an empty one; otherwise ids 12 and
        // 34, for example, become the single value 12,34 under context_user_ids.
        if (contextUserIds != null && !contextUserIds.isEmpty()) {
            urlBuilder.addQueryParameter("context_user_ids", TextUtils.join(",", contextUserIds));
        }

        Request.Builder requestBuilder = new Request.Builder();
        // As in the autocomplete request, https becomes wss and http becomes ws again.
        requestBuilder.url(urlBuilder.build().toString().replaceFirst("^http", "ws"));
        requestBuilder.addHeader("Authorization", "Bearer " + MainApplication.getOauthToken());
        return requestBuilder.build();
    }
}
