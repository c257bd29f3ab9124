/*
 * Click listener that hands its fixed banner to the fragment's handleBannerClick, whichever view
 * was clicked.
 */
package app.takeover.callbacks;

import android.view.View;

import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.jsonModels.Banner;

public final class BannerDetailClickListener implements View.OnClickListener{
	public final BaseFragment fragment;
	public final Banner banner;

	public BannerDetailClickListener(BaseFragment fragment, Banner banner) {
		this.fragment = fragment;
		this.banner = banner;
	}

	@Override
	public final void onClick(View v) {
		fragment.handleBannerClick(banner);
	}
}
