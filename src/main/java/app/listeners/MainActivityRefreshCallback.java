/*
 * When the signal type manager reports ready, refreshes the main screen's tab icons, then sets the
 * action bar title for the page currently selected in the view pager.
 */
package app.listeners;

import com.soltator.activities.MainActivity;

import app.market.actions.SignalTypeManager;

public final class MainActivityRefreshCallback implements SignalTypeManager.ReadyListener {
	public final MainActivity activity;
	
	public MainActivityRefreshCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReady() {
		MainActivity mainActivity = this.activity;
		mainActivity.setTabIcons();
		mainActivity.updateActionBarTitle(mainActivity.viewPager.getCurrentItem());
	}
}
