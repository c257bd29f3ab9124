/*
 * Starts QuizActivity for a take-quiz band, passing its adventure ID, challenge and chapter ID as
 * extras. It then logs an ADVENTURE_CHAPTER_ACTION event with the action take_quiz.
 */
package adventure.bands;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.wine_adventure.models.TakeQuizBand;

import app.analytics.Analytics;

import java.io.Serializable;

public final class TakeQuizClickListener implements View.OnClickListener {

    public final QuizBandAdapter owner;
    public final TakeQuizBand band;

    public TakeQuizClickListener(QuizBandAdapter owner, TakeQuizBand band) {
        this.owner = owner;
        this.band = band;
    }

    @Override
    public final void onClick(View v) {
        ChapterContentBinder owner = this.owner;
        TakeQuizBand band = this.band;
        // Explicit intent built from the owner's context; QuizBandAdapter is used here only as a
        // ChapterContentBinder.
        Intent intent = new Intent(owner.context, QuizActivity.class);
        intent.putExtra("ARG_ADVENTURE_ID", band.adventureId);
        intent.putExtra("ARG_CHALLENGE", band.challenge);
        intent.putExtra("ARG_CHAPTER_ID", band.chapterId);
        owner.context.startActivity(intent);
        // Logging follows startActivity, so if starting the activity throws, no event is logged.
        Analytics.Event event = Analytics.Event.ADVENTURE_CHAPTER_ACTION;
        Serializable[] payload = {"action", "take_quiz", "adventure_id", band.adventureId, "chapter_id",
                band.chapterId};
        CoreApplication.instance.logEventWithPayload(event, payload);
    }
}
