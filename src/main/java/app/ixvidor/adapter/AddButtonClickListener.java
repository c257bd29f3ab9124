/*
 * Forwards a tap on the add row to the adapter's click listener, which the hosting activity
 * implements.
 */
package app.ixvidor.adapter;

import android.view.View;

public final class AddButtonClickListener implements View.OnClickListener {
	public final BaseIxviDorAdapter adapter;

	@Override
	public void onClick(View v) {
		adapter.listener.onAddClicked();
	}

	public AddButtonClickListener(BaseIxviDorAdapter adapter) {
		this.adapter = adapter;
	}
}
