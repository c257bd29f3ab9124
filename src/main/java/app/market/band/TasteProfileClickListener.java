/*
 * Click handler that opens the taste profile questionnaire when shop onboarding should be shown,
 * and the taste profile search otherwise. It then logs a works-for-you signup analytics event
 * carrying the band id.
 */
package app.market.band;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;

import java.io.Serializable;

public final class TasteProfileClickListener implements View.OnClickListener {
   public final WorksForYouBand binder;

   public TasteProfileClickListener(WorksForYouBand binder) {
      this.binder = binder;
   }

   @Override
   public final void onClick(View view) {
      WorksForYouBand band = this.binder;
      if (CheckoutUtils.shouldShowShopOnboarding()) {
         Intent intent = new Intent(band.activity, TasteProfileQuestionnaireActivity.class);
         // The questionnaire gets the "taste profile" extra set to false; the search screen is
         // started with no extras.
         intent.putExtra("taste profile", false);
         band.activity.startActivity(intent);
      } else {
         band.activity.startActivity(new Intent(band.activity, TasteProfileSearchActivity.class));
      }

      // Logged on every click, whichever screen opened, with Action Shop onboarding in both cases.
      CoreApplication application = CoreApplication.instance;
      Analytics.Event event = Analytics.Event.WINE_CLUB_SIGNUP_ACTION;
      Serializable[] payload = new Serializable[]{"Club ID", band.bandId, "Type", "Signup", "Page", "Works for you", "Action", "Shop onboarding"};
      application.logEventWithPayload(event, payload);
   }
}
