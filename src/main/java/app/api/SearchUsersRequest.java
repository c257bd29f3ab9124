package app.api;

import android.text.TextUtils;

import com.soltator.MainApplication;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class SearchUsersRequest implements d.r.c.t.a.f.a_2 {

    public final ApiClient config;
    public final List contextUserIds;

    public SearchUsersRequest(ApiClient config, List contextUserIds) {
        this.config = config;
        this.contextUserIds = contextUserIds;
    }

    @Override
    public final Request a() {
        // the URL is built with an http scheme and switched back to ws afterwards
        HttpUrl.a_2 urlBuilder = HttpUrl.g((config.apiDomain + "/ws/users/search").replaceFirst("^ws", "http")).h();
        // The parameter is left out for a null or empty list, so no empty "context_user_ids=" is
        // sent.
        if (contextUserIds != null && !contextUserIds.isEmpty()) {
            // The IDs are joined with their toString() values, so [3, 7] becomes "3,7".
            urlBuilder.d("context_user_ids", TextUtils.join(",", contextUserIds));
        }

        Request.a_2 requestBuilder = new Request.a_2();
        requestBuilder.i(urlBuilder.e().j.replaceFirst("^http", "ws"));
        requestBuilder.a("Authorization", "Bearer " + MainApplication.getOauthToken());
        return requestBuilder.b();
    }
}
