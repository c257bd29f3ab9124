/*
 * Redraws flavor highlights in review text. Under a lock on the activity it removes mention spans,
 * styles each flavor match range with a medium font and its flavor group's colour, then applies
 * the mention spans again.
 */
package app.listeners;

import android.text.Spannable;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;

import com.soltator.activities.ReviewBaseActivity;
import com.soltator.views.SpannableTextView;

import app.vintage.FlavorDetector;
import app.vintage.UserMentionManager;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import soltator.web.app.R;

public final class ReviewSpanRunnable implements Runnable {
	public final ReviewBaseActivity activity;
	public final Editable text;
	public final List spans;
	public final long[] timestamps;
	
	public ReviewSpanRunnable(ReviewBaseActivity activity, Editable text, List spans, long[] timestamps) {
		this.activity = activity;
		this.text = text;
		this.spans = spans;
		this.timestamps = timestamps;
	}
	
	@Override
	public final void run() {
		ReviewBaseActivity activity = this.activity;
		Editable text = this.text;
		List spans = this.spans;
		final long[] timestamps = this.timestamps;
		// Locking on the activity keeps two runs for the same screen from interleaving their span
		// edits on shared text.
		synchronized (activity) {
			UserMentionManager.getInstance().removeSpans(text);
			for (int i = 0; i < spans.size(); i++) {
				try {
					FlavorDetector.FlavorMatch flavorMatch = (FlavorDetector.FlavorMatch) spans.get(i);
					// SPAN_EXCLUSIVE_EXCLUSIVE means text typed at either edge of a match is not
					// styled.
					text.setSpan(new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(activity.getBaseContext(), R.font.graphik_medium)), flavorMatch.start, flavorMatch.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					text.setSpan(new ForegroundColorSpan(activity.getResources().getColor(flavorMatch.flavorGroup.getColorResourceId())), flavorMatch.start, flavorMatch.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
				}
			}
			UserMentionManager.getInstance().applySpans(text);
		}
		long currentTimeMillis = System.currentTimeMillis();
		long startTime = timestamps[0];
	}
}
