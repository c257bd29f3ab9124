/*
 * A click handler that logs a translate analytics event and opens the translation screen for the
 * adapter's description. It also passes an anchor point taken from the clicked view's position in
 * its window.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.TranslationActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public class TranslateClickListener implements View.OnClickListener {
  public final WineDescriptionAdapter adapter;

  public TranslateClickListener(WineDescriptionAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onClick(View view) {
    Analytics.Event event = Analytics.Event.WINE_BUTTON_TRANSLATE;
    Serializable[] properties = {"Wine - Button - Translate"};
    CoreApplication.instance.logEventWithPayload(event, properties);
    int[] location = new int[2];
    view.getLocationInWindow(location);
    Intent translateIntent = new Intent(adapter.activity, TranslationActivity.class);
    translateIntent.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE",
        adapter.description);
    translateIntent.putExtra("BUNDLE_KEY_FROM", "");
    // Anchor left is the view's horizontal center minus its left padding. For example, a view at x
    // 100 that is 40 wide with 8 left padding gives 100 - 8 + 20 = 112. Anchor height is the
    // view's height plus its top padding.
    translateIntent.putExtra("BUNDLE_KEY_ANCHOR_LEFT",
        location[0] - view.getPaddingLeft() + view.getWidth() / 2);
    translateIntent.putExtra("BUNDLE_KEY_ANCHOR_TOP",
        location[1]);
    translateIntent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT",
        view.getHeight() + view.getPaddingTop());
    adapter.activity.startActivity(translateIntent);
  }
}
