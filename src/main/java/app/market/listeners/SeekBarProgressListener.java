/*
 * Seek bar listener that writes the bar position into a feedback item's value as a factor between
 * 1 and 2, assuming a 0–100 bar.
 */
package app.market.listeners;

import android.widget.SeekBar;

import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment;

public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final TasteCharacteristicsStructureFeedbackFragment.FeedbackItem feedback;

    public SeekBarProgressListener(TasteCharacteristicsStructureFeedbackFragment.FeedbackAdapter adapter,
            TasteCharacteristicsStructureFeedbackFragment.FeedbackItem feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is offset by 100 and then divided by 100: progress 0 gives 1.0, 50 gives 1.5,
        // and 100 gives 2.0.
        this.feedback.value = (float) (progress + 100) / 100f;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
