/*
 * Handles a tap on a similar-wine card. It logs which wine was chosen, then opens that vintage's
 * details page with the bottle image as a shared transition element.
 */
package app.vintage.details;

import android.net.Uri;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.analytics.Analytics;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

import java.io.Serializable;

public class SimilarWinesClickListener implements View.OnClickListener {
  public final SimilarWinesSection.SimilarWinesAdapter host;
  public final String wineName;
  public final Vintage vintage;
  public final SimilarWinesSection.SimilarWinesAdapter.SimilarWineViewHolder viewHolder;
  public final Uri imageUri;

  public SimilarWinesClickListener(SimilarWinesSection.SimilarWinesAdapter host, 
    String wineName, 
    Vintage vintage, 
    SimilarWinesSection.SimilarWinesAdapter.SimilarWineViewHolder viewHolder, 
    Uri imageUri) {
      this.host = host;
      this.wineName = wineName;
      this.vintage = vintage;
      this.viewHolder = viewHolder;
      this.imageUri = imageUri;
  }

  @Override
  public void onClick(View view) {
    // Analytics payloads alternate key and value, so this records the type and the selected wine
    // name.
    Serializable[] payload = {"Type", "New similar wines", "Selected wine", wineName};
    Analytics.Event event = Analytics.Event.WINE_SIMILAR_WINES_WINE;

    CoreApplication.instance
      .logEventWithPayload(event, payload);

    VintageDetailsIntentBuilder intentBuilder = 
      new VintageDetailsIntentBuilder(this.host.section.activity);
    intentBuilder.setVintageId(vintage.getId());
    // The bottle view becomes the shared element of the screen transition.
    intentBuilder.sharedView = viewHolder.bottleView;
    // Marked true only when the card had an image URI to show.
    intentBuilder.perfectBottleShot = imageUri != null;
    intentBuilder.fromScreen = TrackingSource.WINE_PAGE_RECOMMENDED_VINTAGES;
    intentBuilder.launch();
  }
}
