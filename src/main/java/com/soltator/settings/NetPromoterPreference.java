/*
 * Shows a net promoter question as a range bar of answers and saves the picked answer index as
 * this preference's int value. Question, answers and any earlier score come from the static
 * FetchNetPromoterScoreJob.netPromoterScore, which may still be null. With no score loaded the bar
 * falls back to 11 fixed ticks. onSetInitialValue restores the saved index before binding,
 * onBindViewHolder places the thumb and labels, and the bar's listener saves each later move and
 * fades the end labels.
 */
package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.jobs.FetchNetPromoterScoreJob;

import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.views.NetPromoterRangeBar;
import com.soltator.views.WhitneyTextView;

import soltator.web.app.R;

/**
 * Custom preference which shows a net promoter question with a range bar of answers. The first
 * and last answers label the two ends of the bar, and the chosen index is persisted.
 */
public class NetPromoterPreference extends Preference {

	/**
	 * Tag for the warning logged when a stored index is restored with no score loaded.
	 */
	public static final String TAG = NetPromoterPreference.class.getSimpleName();

	public WhitneyTextView titleView;
	public NetPromoterRangeBar rangeBar;
	public WhitneyTextView startValueView;
	public WhitneyTextView endValueView;
	/**
	 * -1 means nothing chosen yet; it is also the default passed to getPersistedInt, so a missing
	 * saved value leaves it at -1.
	 */
	public int selectedIndex = -1;

	public NetPromoterPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public NetPromoterPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NetPromoterPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetPromoterPreference(Context context) {
		super(context);
	}

	@Override
	public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		if (restorePersistedValue) {
			selectedIndex = getPersistedInt(selectedIndex);
		}
	}

	@Override
	public void onDetached() {
	}

	/**
	 * Fades the start label when the thumb is on tick 0, and the end label when the index is 10
	 * (the last of the 11 fallback ticks) or equals the answer count; any other index shows both.
	 * Must run after onBindViewHolder, since the label fields are null until the first bind.
	 */
	public void updateLabelAlpha(int index){
		if(index == 0){
			startValueView.animate().alpha(0.0f);
		} else if(index == 10 || (FetchNetPromoterScoreJob.netPromoterScore != null && index == FetchNetPromoterScoreJob.netPromoterScore.answers.size())){
			endValueView.animate().alpha(0.0f);
		} else {
			startValueView.animate().alpha(1.0f);
			endValueView.animate().alpha(1.0f);
		}
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		// Views are looked up again on each bind because the holder can be recycled, so the fields
		// always point at the row shown now.
		titleView = (WhitneyTextView) holder.findViewById(android.R.id.title);
		startValueView = (WhitneyTextView) holder.findViewById(R.id.start_value);
		endValueView = (WhitneyTextView) holder.findViewById(R.id.end_value);
		rangeBar = (NetPromoterRangeBar) holder.findViewById(R.id.rangebar);
		rangeBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		if(FetchNetPromoterScoreJob.netPromoterScore != null){
			NetPromoterScore netPromoterScore = FetchNetPromoterScoreJob.netPromoterScore;
			rangeBar.setTickCount(netPromoterScore.answers.size());
			// answers.get(0) needs a non-empty answer list, or the bind throws.
			startValueView.setText(FetchNetPromoterScoreJob.netPromoterScore.answers.get(0));
			endValueView.setText(FetchNetPromoterScoreJob.netPromoterScore.answers.get(FetchNetPromoterScoreJob.netPromoterScore.answers.size() - 1));

			// An earlier score from the loaded data overrides the local choice and is saved back.
			// For example, last_score.score 8 puts the thumb on tick 8, shows both labels and
			// stores 8.
			if(netPromoterScore.last_score != null && netPromoterScore.last_score.score != null){
				rangeBar.setFirstThumb(false);
				rangeBar.setThumbIndices(netPromoterScore.last_score.score);
				updateLabelAlpha(netPromoterScore.last_score.score);
				persistInt(selectedIndex = netPromoterScore.last_score.score);
			} else {

				if(selectedIndex == -1){
					rangeBar.setFirstThumb(true);
					// Middle tick by integer division: 11 answers give 5, and 10 answers also give
					// 5, one step right of centre.
					rangeBar.setThumbIndices(FetchNetPromoterScoreJob.netPromoterScore.answers.size() / 2);
				} else {
					// Index 5 gets the same first-thumb flag as the untouched middle default of an
					// 11-tick bar.
					if(selectedIndex == 5){
						rangeBar.setFirstThumb(true);
					}
					rangeBar.setThumbIndices(selectedIndex);
				}
			}

			if(FetchNetPromoterScoreJob.netPromoterScore.question != null){
				titleView.setText(FetchNetPromoterScoreJob.netPromoterScore.question);
			}
		} else{
			// Fallback bar with indices 0 to 10; the end labels keep the text from the layout.
			rangeBar.setTickCount(11);
			if(selectedIndex == -1){
				rangeBar.setFirstThumb(true);
				rangeBar.setThumbIndices(5);
			} else {
				Log.w(TAG, String.valueOf(selectedIndex));
				rangeBar.setFirstThumb(false);
				rangeBar.setThumbIndices(selectedIndex);
			}
		}

		// Saving on every move lets onSetInitialValue bring the choice back the next time the
		// screen is built.
		rangeBar.setOnRangeBarChangeListener(new NetPromoterRangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(NetPromoterRangeBar rangeBar, int index) {
				selectedIndex = index;
				persistInt(selectedIndex);
				updateLabelAlpha(index);
			}
		});
	}
}
