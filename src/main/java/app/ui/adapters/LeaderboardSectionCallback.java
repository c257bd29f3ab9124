/*
 * Supplies section headers for the leaderboard list to StyledHeaderDecoration: which positions
 * start a section, and the text and colour of each header. Entries are read from
 * owner.styleAdapter. A LEVEL section opens at the first entry with more than 100 ratings if no
 * section has begun yet. A RANK section opens at an entry placed under 10 with at most 100
 * ratings, unless a RANK section is already open. Header text comes from the entry's style level
 * when its rating threshold exceeds 99; otherwise it names the user's country next to its flag.
 */
package app.ui.adapters;

import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.soltator.elbevik.fragments.AchievementsFragment;
import com.soltator.models.ColorSet;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.evdazo.WineDetails;
import app.recyclerview.decorations.StyledHeaderDecoration;

import soltator.web.app.R;

public class LeaderboardSectionCallback implements StyledHeaderDecoration.StyledHeaderCallbacks {

    /**
     * Provides the adapter, the user whose country names the top-ten header, and the activity used
     * for strings and flags.
     */
    public final StyleSection owner;
    /**
     * Its item view supplies the Context for fonts, drawables and plural strings.
     */
    public final StyleSection.StyleSectionHolder holder;
    /**
     * Section state before the queried position. It is rebuilt from the preceding entries on each
     * isSectionStart call, so results do not depend on the order positions are queried in.
     */
    public AchievementsFragment.RankingMode lastSection;

    public LeaderboardSectionCallback(StyleSection owner, StyleSection.StyleSectionHolder holder) {
        this.owner = owner;
        this.holder = holder;
        lastSection = null;
    }

    /**
     * Example: entries A (150 ratings), B (50 ratings, position 3) and C (40 ratings, position 5).
     * A opens LEVEL. B opens RANK because the state before it is LEVEL. C returns false because
     * the state before it is already RANK. A non-null entry at position 0 always starts a section,
     * even when neither rule matches.
     */
    @Override
    public boolean isSectionStart(int position) {
        WineDetails.WineDetailsEntry current = owner.styleAdapter.getItem(position);

        if (current == null || position == -1) return false;

        lastSection = sectionBefore(position);

        // The state is set here as well as returned, so lastSection describes the queried entry
        // after the call.
        if (current.ratingsCount > 100 && lastSection == null) {
            lastSection = AchievementsFragment.RankingMode.LEVEL;
            return true;
        } else if (current.position != null && current.position < 10 && !AchievementsFragment.RankingMode.RANK.equals(lastSection) && current.ratingsCount <= 100) {
            lastSection = AchievementsFragment.RankingMode.RANK;
            return true;
        } else
            return position == 0;
    }

    /**
     * Replays the same two rules over entries 0 to position-1, skipping null entries, and must
     * stay in step with isSectionStart; each call costs one pass over the preceding entries.
     */
    private AchievementsFragment.RankingMode sectionBefore(int position) {
        AchievementsFragment.RankingMode mode = null;
        for (int i = 0; i < position; i++) {
            WineDetails.WineDetailsEntry entry = owner.styleAdapter.getItem(i);
            if (entry == null) continue;
            if (entry.ratingsCount > 100 && mode == null) {
                mode = AchievementsFragment.RankingMode.LEVEL;
            } else if (entry.position != null && entry.position < 10 && !AchievementsFragment.RankingMode.RANK.equals(mode) && entry.ratingsCount <= 100) {
                mode = AchievementsFragment.RankingMode.RANK;
            }
        }
        return mode;
    }

    @Override
    public SpannableString getHeaderText(int position) {
        SpannableString spannableString;
        // A missing position is reported to Crashlytics rather than thrown, and an empty header is
        // drawn.
        if (-1 == position) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("No position while trying to get section header!"));
            return new SpannableString("");
        }

        WineDetails.WineDetailsEntry current = owner.styleAdapter.getItem(position);
        if (current == null)
            return new SpannableString("");

        // Example: a style with threshold 250 gives two spaces, the style name, a space and the
        // plural ratings string formatted for 250.
        if (current.findStyleLevel() != null && (current.findStyleLevel().getThresholds_ratings_count() > 99)) {
            Context context = holder.itemView.getContext();

            String style = current.findStyleLevel().getName();
            int ratings = current.findStyleLevel().getThresholds_ratings_count();
            String ratingsString = context.getResources().getQuantityString(R.plurals.dot_x_ratings, ratings, ratings);

            spannableString = new SpannableString("  " + style + " " + ratingsString);

            SpannableTextView.CustomTypefaceSpan typefaceSpan = new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.graphik_medium));
            // Indices 1 to style.length()+2 cover the second leading space and the style name; for
            // an 8-letter name that is 1 to 10, which leaves the ratings text in the default font.
            spannableString.setSpan(typefaceSpan, 1, style.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_winner_16dp);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
            // The icon replaces the first of the two leading spaces, so the second space keeps a
            // gap before the text.
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // The country code from the user's address gives both the displayed country name and
            // the flag.
            String country = owner.user.getAddress().country;
            String place = CheckoutUtils.getCountryName(country);
            String concat = owner.activity.getString(R.string.top_ten_in_heading, place);

            spannableString = new SpannableString("  " + concat);

            Drawable drawable = ViewUtils.getCountryFlagDrawable(owner.activity, country);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    @Override
    public int getHeaderDrawable(int position) {
        // No header has a drawable.
        return 0;
    }

    @Override
    public ColorSet getHeaderColor(int position) {
        WineDetails.WineDetailsEntry current = owner.styleAdapter.getItem(position);

        if (current != null) {
            // Example: 101 ratings gives GRAPEVINE and 100 gives GOLDEN; a missing entry gives
            // TRANSPARENT.
            return current.ratingsCount > 100 ? ColorSet.GRAPEVINE : ColorSet.GOLDEN;
        } else
            return ColorSet.TRANSPARENT;
    }
}
