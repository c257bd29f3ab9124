/*
 * Binds a chapter's take-quiz band. onCreateViewHolder inflates the band layout and finds its
 * take_quiz view. Each bind attaches a TakeQuizClickListener built from this adapter and the band
 * at that position, then sets the view's enabled state from the public enabled flag. The flag is
 * read only during binding, so rows already on screen keep their old state until they are bound
 * again.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ChapterContentItemBase;
import soltator.web.app.R;
import com.soltator.wine_adventure.models.TakeQuizBand;

import app.market.actions.CompletionCallback;
import app.vintage.TrackingSource;

public class QuizBandAdapter extends TrackedChapterBinder<RecyclerView.ViewHolder> {
    /** False while the chapter's quiz challenge is not active: the band shows but cannot start it. */
    public boolean enabled = true;

    public QuizBandAdapter(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource trackingSource, CompletionCallback mCallback) {
        super(config, context, tracker, trackingSource, mCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only QuizBandViewHolder instances.
        final QuizBandViewHolder quizBandViewHolder = (QuizBandViewHolder) holder;

        final ChapterContentItemBase item = items.get(position);

        final TakeQuizBand TakeQuizBand = (TakeQuizBand) item;

        // A fresh listener on every bind makes a recycled holder start the band it now shows, not
        // the one it held before.
        quizBandViewHolder.quizView.setOnClickListener(new TakeQuizClickListener(this, TakeQuizBand));
        quizBandViewHolder.quizView.setEnabled(enabled);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        final View contentView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.take_quiz_binder_item, parent, false);

        return new QuizBandViewHolder(contentView);
    }


    public static class QuizBandViewHolder extends RecyclerView.ViewHolder {

        public final View quizView;

        public QuizBandViewHolder(View itemView) {
            super(itemView);

            quizView = itemView.findViewById(R.id.take_quiz);
        }
    }
}
