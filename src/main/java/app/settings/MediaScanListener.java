/*
 * Interface that the social network dialog calls back on, to show an error toast from a string id
 * or to start a provider login.
 */
package app.settings;

import com.soltator.activities.SplashActivity;

/**
 * The settings screen as the social network dialog sees it: it reports errors and starts a
 * connection to a network.
 */
public interface MediaScanListener {
    void showErrorToast(int stringId);

    void connectSocialNetwork(SplashActivity.LoginProvider loginProvider);
}
