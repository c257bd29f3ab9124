/*
 * Snapshots the container view as a bitmap without the status bar strip at the top and stores it
 * in a static field on FlurpActivity as its background. It then starts that activity for a result,
 * passing the adventures, challenges and flags as extras. Nothing happens if the activity is
 * already finishing.
 */
package adventure.logic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.wine_adventure.activities.FlurpActivity;

import java.util.ArrayList;

/** Launches the FlurpActivity for a set of given challenges, with the current container as background. */
public final class FlurpActivityLauncher implements Runnable
{
  public final Activity activity;
  public final ViewGroup container;
  public final ArrayList userAdventures;
  public final ArrayList challenges;
  public final boolean showFab;
  public final ArrayList flurpTypes;

  public FlurpActivityLauncher (final Activity activity, final ViewGroup container,
                         final ArrayList userAdventures, final ArrayList challenges,
                         final boolean showFab, final ArrayList flurpTypes) {
    this.activity = activity;
    this.container = container;
    this.userAdventures = userAdventures;
    this.challenges = challenges;
    this.showFab = showFab;
    this.flurpTypes = flurpTypes;
  }

  @Override public final void run ()
  {
    if (!activity.isFinishing()) {
      container.setDrawingCacheEnabled(true);
      // Enabling the cache and then destroying any old one makes getDrawingCache build a new
      // bitmap of the current content rather than return an old one.
      container.destroyDrawingCache();
      container.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
      final Bitmap viewBitmap = container.getDrawingCache();
      // Crops the status bar height off the top; for example, a 1080x1920 capture with a 63px
      // status bar gives a 1080x1857 bitmap starting at y=63.
      FlurpActivity.backgroundBitmap =
          Bitmap.createBitmap(viewBitmap, 0, AdventureSwipeHelper.getStatusBarHeight(), viewBitmap.getWidth(),
                              viewBitmap.getHeight() - AdventureSwipeHelper.getStatusBarHeight());
      container.setDrawingCacheEnabled(false);
      final Intent intent = new Intent(activity, FlurpActivity.class);
      intent.putExtra("ARG_WINE_USER_ADVENTURE", userAdventures);
      intent.putExtra("ARG_CHALLENGE", challenges);
      intent.putExtra("ARG_FAB", showFab);
      // The extra is added only when a list is given, so the receiver finds it absent rather than
      // null.
      if (flurpTypes != null) {
        intent.putExtra("flurp types", flurpTypes);
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      activity.startActivityForResult(intent, 35877);
    }
  }

}
