/*
 * Sets the text view to the manager description built from the country manager's alias and reveals
 * the view, on the UI thread where LoadCountryRunnable posts it.
 */
package app.takeover.callbacks;

import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.CountryManager;
import com.soltator.views.AnimationUtils;
import com.soltator.views.SpannableTextView;

import app.services.crash.reporting.CrashReporter;
import soltator.web.app.R;

public final class SetDescriptionRunnable implements Runnable {
	public final WinePromoFragment fragment;
	public final SpannableTextView textView;
	public final CountryManager countryManager;

	public SetDescriptionRunnable(WinePromoFragment fragment, SpannableTextView textView, CountryManager countryManager) {
		this.fragment = fragment;
		this.textView = textView;
		this.countryManager = countryManager;
	}

	@Override
	public final void run() {
		// Any exception from setting the text or showing the view is caught and reported to
		// CrashReporter as a new Throwable, leaving the view as it was.
		try {
			textView.setText(fragment.getString(R.string.takeover_manager_description,countryManager.user.getAlias()));
			AnimationUtils.showView(textView);
		}catch (Exception e){
			CrashReporter.getInstance().recordException(new Throwable("Does this still happen ?"));
		}

	}
}
