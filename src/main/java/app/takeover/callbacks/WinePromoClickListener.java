/*
 * On click, passes the fragment's serverBanner to handleBannerClick, reading the field at click
 * time so a banner set after construction is used.
 */
package app.takeover.callbacks;

import android.view.View;

import com.soltator.fragments.takeover.WinePromoFragment;

public final class WinePromoClickListener implements View.OnClickListener{
	public final WinePromoFragment fragment;

	public WinePromoClickListener(WinePromoFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		fragment.handleBannerClick(fragment.serverBanner);
	}
}
