// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves:
// the Twitter REST services; each call fails, as there is no Twitter service here.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterApiClient {

    public StatusesService getStatusesService() {
        return new StatusesService();
    }

    public AccountService getAccountService() {
        return new AccountService();
    }
}
