/*
 * On a next-chapter hint tap, logs an ADVENTURE_CHAPTER_ACTION analytics event and then posts a
 * ChapterHintEvent on the default EventBus for whichever subscribers are registered.
 */
package adventure.bands;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.wine_adventure.models.NextChallengeHintBand;

import app.analytics.Analytics;
import app.jobs.events.ChapterHintEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public final class NextChallengeHintClickListener implements View.OnClickListener {

    public final NextChallengeHintBand band;
    public final Chapter chapter;

    public NextChallengeHintClickListener(NextChallengeHintBand band, Chapter chapter) {
        this.band = band;
        this.chapter = chapter;
    }

    @Override
    public final void onClick(View v) {
        NextChallengeHintBand band = this.band;
        Chapter chapter = this.chapter;
        Analytics.Event event = Analytics.Event.ADVENTURE_CHAPTER_ACTION;
        // Key and value pairs; the logged chapter_id is the band's current chapter, not the hinted
        // one.
        Serializable[] payload = {"action", "next_chapter_hint", "adventure_id", band.adventureId, "chapter_id",
                band.currentChapter.id};
        CoreApplication.instance.logEventWithPayload(event, payload);
        // The arguments are, in order, the current chapter ID, the hinted chapter's ID and the
        // adventure ID.
        EventBus.getDefault().post(new ChapterHintEvent(band.currentChapter.id, chapter.id, band.adventureId));
    }
}
