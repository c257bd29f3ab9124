/*
 * Fetches the country manager for the saved country and state and, when one with an alias comes
 * back, posts a SetDescriptionRunnable to the UI thread to show it. The request runs synchronously
 * through execute(), so run() blocks its calling thread until a response or an IOException
 * arrives.
 */
package app.takeover.callbacks;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.CountryManager;
import com.soltator.views.SpannableTextView;

import java.io.IOException;

import app.api.ApiClient;
import retrofit2.Response;

public final class LoadCountryRunnable implements Runnable{
	public final WinePromoFragment fragment;
	public final SpannableTextView textView;

	public LoadCountryRunnable(WinePromoFragment fragment, SpannableTextView textView) {
		this.fragment = fragment;
		this.textView = textView;
	}

	@Override
	public final void run() {
		// A missing country preference yields an empty code, which skips the request below; a
		// missing state stays null when passed to Address.getStateCode.
		String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
		String stateCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
		stateCode = Address.getStateCode(stateCode, fragment.getActivity());

		if(!TextUtils.isEmpty(countryCode)){
			try {
				// The country code fills both of the first two parameters.
				Response<CountryManager> result = ApiClient.getInstance().getApi().getCountryManager(countryCode,countryCode,stateCode).execute();
				if(result != null && result.isSuccessful()) {
					CountryManager countryManager = result.body();
					// Failed responses, empty bodies and managers without a user alias all leave
					// the text view untouched.
					if(countryManager != null && countryManager.user != null && countryManager.user.getAlias() != null) {
						// isAdded is checked after the blocking call, since the fragment can be
						// removed while it waits.
						if (fragment.isAdded()) {
							fragment.getActivity().runOnUiThread(new SetDescriptionRunnable(fragment, textView, countryManager));
						}
					}
				}
			} catch (IOException e) {
				// Ignored: the description is simply not shown
			}
		}
	}
}
