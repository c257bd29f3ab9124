/*
 * Editor action handler on a test screen. It reads a merchant id typed into a field, saves it in
 * the wine list preferences under merchant_id and opens the explore results screen with the same
 * id as an extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.SecretTestActivity;

import java.util.Objects;

public final class SecretTestMerchantEditorListener implements TextView.OnEditorActionListener {
	public SecretTestMerchantEditorListener(SecretTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		SecretTestActivity activity = this.activity;
		Objects.requireNonNull(activity);
		Intent intent = new Intent(activity, ExploreResultsActivity.class);
		// Long.parseLong throws NumberFormatException on empty or non-numeric text such as "12a",
		// before anything is saved or started.
		long merchantId = Long.parseLong(activity.merchantIdField.getText().toString());
		CoreApplication.instance.getWineListPreferences().edit().putLong("merchant_id", merchantId).apply();
		intent.putExtra("merchant_id", merchantId);
		activity.startActivity(intent);
		// Returning true consumes the editor action.
		return true;
	}

	public final SecretTestActivity activity;
}
