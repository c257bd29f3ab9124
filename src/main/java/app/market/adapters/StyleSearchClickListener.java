/*
 * Starts the style search screen for the preference row that was tapped. The row's preference type
 * and the INTERESTED group are passed as extras. It then logs a club signup action event, with the
 * adapter's user id under "Club ID".
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class StyleSearchClickListener implements View.OnClickListener {
   public final WinePreferenceAdapter              adapter;
   public final WinePreferenceAdapter.WinePreferenceHolder holder;

   public StyleSearchClickListener(WinePreferenceAdapter adapter, WinePreferenceAdapter.WinePreferenceHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View v) {
      // The position is read at click time, so it matches the row's current place after the list
      // changes.
      int adapterPosition = holder.getAdapterPosition();
      Intent intent = new Intent(adapter.activity, UserPreferenceStyleSearchActivity.class);
      intent.putExtra("object_type", adapter.getPreferenceType(adapterPosition));
      intent.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);
      adapter.activity.startActivity(intent);
      Analytics.Event event = Analytics.Event.WINE_CLUB_SIGNUP_ACTION;
      Serializable[] properties = {"Club ID", adapter.userId, "Type", "Signup", "Page", "Works for you", "Action",
            "Set preferences"};
      CoreApplication.instance.logEventWithPayload(event, properties);
   }
}
