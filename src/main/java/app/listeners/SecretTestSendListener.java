/*
 * Click handler on a test screen that builds a fixed notification payload bundle with message, id,
 * club and owner entries, all stored as strings. It then passes the bundle to the activity's
 * sendNotification.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;

import java.util.Objects;

public final class SecretTestSendListener implements View.OnClickListener {
	public SecretTestSendListener(SecretTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SecretTestActivity activity = this.activity;
		Objects.requireNonNull(activity);
		Bundle data = new Bundle();
		data.putString("mp_message", "Your Grapevine Wine Club Order has shipped");
		data.putString("id", "1719848557");
		data.putString("club_id", "1");
		data.putString("message", "Your Grapevine Wine Club Order has shipped");
		data.putString("owner_id", "42299565");
		activity.sendNotification(data);
	}

	public final SecretTestActivity activity;
}
