/*
 * Binds a hint that points to the chapter after the current one. Each bind asks the adventure
 * manager for the next chapter by adventure id and current chapter number. It then fills the
 * image, chapter number, name and a continue-reading click from that chapter, or clears all of
 * them when there is no next chapter.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.views.PicassoHelper;
import soltator.web.app.R;
import com.soltator.wine_adventure.models.NextChallengeHintBand;

import app.vintage.TrackingSource;
import adventure.logic.AdventureManager;

public class NextChallengeHintBinder extends ChapterContentBinder
{
    public NextChallengeHintBinder(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource screenSource) {
        super(config, context, tracker, screenSource);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NextChallengeHintViewHolder viewHolder = (NextChallengeHintViewHolder) holder;

        final NextChallengeHintBand item = (NextChallengeHintBand) items.get(position);

        final Chapter nextChapter = AdventureManager.getInstance().findNextChapter(item.adventureId, item.currentChapterNumber);

        // When there is no next chapter, the image, text and click handler of a recycled
        // holder are cleared.
        if (nextChapter != null) {
            // Picasso's fit waits until the image view has been measured and resizes to it, and
            // centerCrop then crops to that size; the transform is applied to the loaded image.
            final com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(nextChapter.image);
            request.transform(PicassoHelper.selneNiaImageTransformation);
            request.fit();
            request.centerCrop();
            request.into(viewHolder.imageView, null);

            // The label uses the current number plus one, so a hint under chapter 2 reads as
            // chapter 3.
            viewHolder.chapterNumber.setText(context.getString(R.string.chapter_x, item.currentChapterNumber + 1));
            viewHolder.heading.setText(nextChapter.name);
            // The listener is given both the band and the resolved next chapter.
            viewHolder.continueReadingView.setOnClickListener(new NextChallengeHintClickListener(item, nextChapter));
        } else {
            // Cancelling first stops a load started by an earlier bind of this holder from setting
            // its image after it is cleared.
            com.squareup.picasso.Picasso.get().cancelRequest(viewHolder.imageView);
            viewHolder.imageView.setImageDrawable(null);
            viewHolder.chapterNumber.setText(null);
            viewHolder.heading.setText(null);
            viewHolder.continueReadingView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.next_challenge_hint_binder_item, parent, false);
        return new NextChallengeHintViewHolder(view);
    }

    public static class NextChallengeHintViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Image, labels and the continue-reading view are looked up once per holder.
         */
        public final ImageView imageView;

        public final TextView chapterNumber;
        public final TextView heading;

        public final View continueReadingView;

        public NextChallengeHintViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image_view);

            chapterNumber = (TextView) itemView.findViewById(R.id.chapter_number);
            heading = (TextView) itemView.findViewById(R.id.heading);

            continueReadingView = itemView.findViewById(R.id.continue_reading);
        }
    }
}
