/*
 * Logs an analytics event when a completion callback fires, recording that a chapter's wine was
 * opened. The adventure and chapter ids are fixed at construction and sent in the payload.
 */
package adventure.logic;

import com.soltator.CoreApplication;

import app.analytics.Analytics;
import app.market.actions.CompletionCallback;

import java.io.Serializable;

/** A callback to track ADVENTURE_CHAPTER_ACTION {"action" : "open wine", "adventure_id", "chapter_id"} */
public final class AdventureChapterOpenTracker implements CompletionCallback
{
  public final long adventureId;
  public final long chapterId;

  public AdventureChapterOpenTracker (final long adventureId, final long chapterId) {
    this.adventureId = adventureId;
    this.chapterId = chapterId;
  }

  @Override public final void onComplete () {
    // The payload array alternates keys and values, so each value must stay right after its key.
    CoreApplication.instance.logEventWithPayload(Analytics.Event.ADVENTURE_CHAPTER_ACTION,
                       new Serializable[] {"action", "open wine",
                       "adventure_id", adventureId,
                       "chapter_id", chapterId});
  }

}
