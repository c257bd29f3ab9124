/*
 * Opens the translation screen for a review's note, passing the note's language and the tapped
 * view's position in the window. An analytics event is logged first; if logging fails, the
 * translation still opens.
 */
package app.labelscan;

import android.util.Log;
import android.view.View;

import app.analytics.Analytics;
import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;

import java.io.Serializable;

public final  class ReviewTranslateClickListener implements View.OnClickListener {
  public final ReviewViewHolder2 holder;
  public final com.soltator.databasemanager.vivinomodels.Review review;
  
  public ReviewTranslateClickListener(ReviewViewHolder2 holder, com.soltator.databasemanager.vivinomodels.Review review) {
    super();
    this.holder = holder;
    this.review = review;
  }

  @Override
  public final void onClick(android.view.View view) {
    try {
      // The analytics event depends on whether the host is the vintage details screen; any logging
      // error is only written to the log.
      if (this.holder.activity instanceof VintageDetailsActivity) {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_TRANSLATE, new Serializable[]{"Wine - Button - Translate"});
      } else {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.REVIEW_BUTTON_TRANSLATE, new Serializable[]{"Reviews - Button - Translate"});
      }
    } catch (Exception e) {
      Log.e("ReviewItemViewHolder", "Exception : ", e);
    }
    int[] position = new int[2];
    view.getLocationInWindow(position);
    android.content.Intent i = new android.content.Intent(this.holder.itemView.getContext(), com.soltator.activities.TranslationActivity.class);
    i.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", this.review.getNote());
    i.putExtra("BUNDLE_KEY_FROM", this.review.getLanguage());
    // The left anchor is the view's window x minus its left padding plus half its width: at x 100,
    // padding 8 and width 40, it is 100 - 8 + 20 = 112.
    i.putExtra("BUNDLE_KEY_ANCHOR_LEFT", (position[0] - view.getPaddingLeft()) + (view.getWidth() / 2));
    i.putExtra("BUNDLE_KEY_ANCHOR_TOP", position[1]);
    // The anchor height adds the top padding to the view height, for example 40 + 8 = 48.
    i.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", view.getHeight() + view.getPaddingTop());
    this.holder.itemView.getContext().startActivity(i);
  }
}
