/*
 * Passes each touch on the view to the owner's gesture helper. When the helper reports a
 * recognized gesture, it asks AdventureSwipeHelper to post a challenge update for the container
 * and challenges and logs an analytics event with the challenge count.
 */
package adventure.logic;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.CoreApplication;

import app.analytics.Analytics;

import java.io.Serializable;
import java.util.List;

/** Touch listener that launches the FlurpActivity. */
public final class FlurpTouchListener implements View.OnTouchListener
{
  public final AdventureSwipeHelper owner;
  public final Activity activity;
  public final ViewGroup container;
  public final List challenges;

  public FlurpTouchListener (final AdventureSwipeHelper owner, final Activity activity,
                      final ViewGroup container, final List challenges) {
    this.owner = owner;
    this.activity = activity;
    this.container = container;
    this.challenges = challenges;
  }

  @Override public final boolean onTouch (final View v, final MotionEvent event) {
    if (owner.gestureHelper.onTouchEvent(event)) {
      AdventureSwipeHelper.postChallengeUpdate(activity, container, challenges, false, null);
      CoreApplication.instance.logEventWithPayload(Analytics.Event.APP_FLURP_ACTION,
                         new Serializable[] {"action", "show_flurp",
                         "total", challenges.size()});
      // Returning true consumes the touch; false lets other handlers process touches that were not
      // recognized as a gesture.
      return true;
    }
    return false;
  }

}
