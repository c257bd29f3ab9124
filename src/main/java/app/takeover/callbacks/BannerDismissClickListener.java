/*
 * On click, reports the banner as dismissed through CheckoutUtils and then closes the fragment's
 * activity with its exit transition, so the dismissal is recorded before the activity starts
 * finishing.
 */
package app.takeover.callbacks;

import android.view.View;

import app.checkout.util.CheckoutUtils;

import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.jsonModels.Banner;

public final class BannerDismissClickListener implements View.OnClickListener{
	public final BaseFragment fragment;
	public final Banner banner;

	public BannerDismissClickListener(BaseFragment fragment, Banner banner) {
		this.fragment = fragment;
		this.banner = banner;
	}

	@Override
	public final void onClick(View v) {
		CheckoutUtils.onBannerDismissed(banner);
		fragment.getActivity().supportFinishAfterTransition();
	}
}
