/*
 * Gives subclasses two shortcuts: the REST interface from the ApiClient singleton and the
 * SharedPreferences held by CoreApplication.instance. Neither is cached; each call looks it up
 * again.
 */
package com.soltator.fragments;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.api.ApiClient;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * Common base of the app's list fragments: the REST API and the app's preferences at hand.
 */
public class BaseFragment extends Fragment {

    public SoltatorGoRestInterface getGoSoltatorRestInterface() {
        return ApiClient.getInstance().getApi();
    }

    /** The app's wine list preferences, where the user's settings are kept. */
    public SharedPreferences getSharedPreferences() {
        return CoreApplication.instance.getWineListPreferences();
    }
}
