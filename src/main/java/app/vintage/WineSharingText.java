/*
 * Builds the text a user shares for a wine by choosing among localized templates: whether there is
 * a tasting note, whether matchStatus is Matched, and which rating band the score falls in.
 * buildShareText produces text without a link from the _new templates and uses formatRatingPhrase
 * for its rating wording. buildVintageShareText uses the older templates and looks up the user's
 * review in the local database to pick a review or wine link, which it appends. It then tries
 * shorter templates while the message exceeds 140 characters. Neither method keeps state between
 * calls.
 */
package app.vintage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import soltator.web.app.R;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
public class WineSharingText {

    /**
     * Returns an empty string when there is no note and the rating falls outside every band, such
     * as 0.5 or 3.7; tastingNote must be non-null because it is trimmed before any check.
     */
    public String buildShareText(Context context, @androidx.annotation.Nullable MatchStatus matchStatus, String name, String seo, float rating, String wineName, String vintageRegName, String tastingNote) {
        Resources resources = context.getResources();

        // The pattern "0.#" keeps at most one decimal and drops a trailing zero, so 4.0 prints "4"
        // and 3.5 prints "3.5"; English symbols force a dot separator whatever the device locale.
        DecimalFormat mDecimalFormat = new DecimalFormat("0.#");
        mDecimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        String prefix = "";
        String userPart = "";
        // Set only when seo is non-empty, by appending the from string, " @" and seo to
        // concatTwo(name, " "); when set it fills the note template's from slot and the Matched
        // rating templates.
        if (!TextUtils.isEmpty(seo)) {
            userPart = AppUtils.concatTwo(name, " ").append(resources.getString(R.string.from)).append(" @").append(seo).toString();
        }
        String partFrom = "";
        if (!TextUtils.isEmpty(vintageRegName)) {
            partFrom = resources.getString(R.string.from) + " " + vintageRegName;
        }
        // Emptiness is tested before the periods are stripped, so a note of "...." still takes the
        // note branch, with an empty comment.
        String comment = tastingNote.trim();
        if (!TextUtils.isEmpty(comment)) {
            // Strip up to four trailing periods
            if (comment.length() > 0 && AppUtils.charAtReverse(comment, 1) == '.') {
                comment = AppUtils.substringTrimEnd(comment, 1, 0);
                if (comment.length() > 0 && AppUtils.charAtReverse(comment, 1) == '.') {
                    comment = AppUtils.substringTrimEnd(comment, 1, 0);
                }
                if (comment.length() > 0 && AppUtils.charAtReverse(comment, 1) == '.') {
                    comment = AppUtils.substringTrimEnd(comment, 1, 0);
                }
                if (comment.length() > 0 && AppUtils.charAtReverse(comment, 1) == '.') {
                    // Under this nesting, "Great wine....." ends as "Great wine.", because the
                    // fifth period is never examined.
                    comment = AppUtils.substringTrimEnd(comment, 1, 0);
                }
            }
            Log.e("tasting note", comment);
            // Without userPart, the note template depends on whether partFrom exists; with
            // userPart, wine_sharing_utils_1_new is used with userPart in the slot partFrom would
            // fill.
            if (TextUtils.isEmpty(userPart)) {
                String part2 = formatRatingPhrase(context, rating, mDecimalFormat);
                if (!TextUtils.isEmpty(partFrom)) {
                    prefix = context.getString(R.string.wine_sharing_utils_1_new, comment, partFrom, part2);
                } else {
                    prefix = context.getString(R.string.wine_sharing_utils_0_new, comment, part2);
                }
            } else {
                prefix = context.getString(R.string.wine_sharing_utils_1_new, comment, userPart, formatRatingPhrase(context, rating, mDecimalFormat));
            }
        } else {
            // With no note, the rating picks the template: exactly 1.0, 1.5 to 3.5 inclusive, 4.0
            // to 5.0 inclusive, or exactly 0; any other value, such as 3.7, leaves prefix empty.
            if (MatchStatus.Matched.equals(matchStatus)) {
                // Matched ratings name userPart when it is set; a null matchStatus lands in the
                // non-matched branch because equals returns false.
                if ((double) rating == 1.0) {
                    if (TextUtils.isEmpty(userPart)) {
                        prefix = context.getString(R.string.wine_sharing_utils_3_new, mDecimalFormat.format(rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_4_new, userPart, mDecimalFormat.format((double) rating));
                    }
                } else if ((double) rating >= 1.5 && (double) rating <= 3.5) {
                    if (TextUtils.isEmpty(userPart)) {
                        prefix = context.getString(R.string.wine_sharing_utils_5_new, mDecimalFormat.format((double) rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_6_new, userPart, mDecimalFormat.format((double) rating));
                    }
                } else if ((double) rating >= 4.0 && (double) rating <= 5.0) {
                    if (TextUtils.isEmpty(userPart)) {
                        prefix = context.getString(R.string.wine_sharing_utils_7_new, mDecimalFormat.format((double) rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_8_new, userPart, mDecimalFormat.format((double) rating));
                    }

                } else if ((double) rating == 0) {
                    if (TextUtils.isEmpty(userPart)) {
                        prefix = context.getString(R.string.wine_sharing_utils_9_new);
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_10_new, userPart);
                    }
                }

            } else {
                // Non-matched text names wineName instead; a 1.0 rating without a name passes the
                // literal "1", and the 0 case uses one template with no name.
                if ((double) rating == 1.0) {
                    if (TextUtils.isEmpty(wineName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_11_new, "1");
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_12_new, wineName);
                    }
                } else if ((double) rating >= 1.5 && (double) rating <= 3.5) {
                    if (TextUtils.isEmpty(wineName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_13_new, mDecimalFormat.format((double) rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_14_new, wineName, mDecimalFormat.format((double) rating));
                    }
                } else if ((double) rating >= 4.0 && (double) rating <= 5.0) {
                    if (TextUtils.isEmpty(wineName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_15_new, mDecimalFormat.format((double) rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_16_new, wineName, mDecimalFormat.format((double) rating));
                    }
                } else if ((double) rating == 0) {
                    prefix = context.getString(R.string.wine_sharing_utils_17_new);
                }


            }
        }
        return prefix;
    }

    /**
     * Produces prefix, a space and a link. Like buildShareText it needs a non-null tastingNote,
     * and it runs the review query on the calling thread when userVintage has an id.
     */
    public String buildVintageShareText(Context context, @androidx.annotation.Nullable UserVintage userVintage, Vintage vintage, MatchStatus matchStatus, String vintageWineryName, float rating, String wineName, String vintageRegName, String tastingNote) {
        Resources resources = context.getResources();

        DecimalFormat mDecimalFormat = new DecimalFormat("0.#");
        mDecimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        SharedPreferences pref = CoreApplication.instance.getWineListPreferences();
        String prefix = "";
        // The seo handle defaults to an empty string, which rules out the review link.
        String seo = pref.getString("user_seo", "");
        Review review = null;
        if (userVintage != null && userVintage.getId() != null) {
            // Loads at most one review for the user vintage id; with none, reviewId stays null.
            QueryBuilder queryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
            queryBuilder.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()));
            queryBuilder.limit(1);
            review = (Review) queryBuilder.unique();
        }
        Long reviewId = review == null ? null : review.getId();
        String wineUrl = "";
        // The review link needs a positive rating, a stored seo and a found review; otherwise the
        // link is built from the vintage id, and with a null vintage the link stays empty.
        if (rating > 0 && !TextUtils.isEmpty(seo) && reviewId != null) {
            wineUrl = "http://www.winesharing.example/users/" + seo + "/reviews/" + reviewId + "?utm_source=app";
        } else if (vintage != null) {
            wineUrl = AppUtils.newBuilderWith("http://www.winesharing.example/wines/").append(vintage.getId()).append("?utm_source=app").toString();
        }

        String wineWineryName = "";
        // The winery phrase exists only for a non-empty winery name, and it then fills the slot
        // that partFrom or userPart fills elsewhere.
        if (!TextUtils.isEmpty(vintageWineryName)) {
            wineWineryName = resources.getString(R.string.wine_from_winery_name, vintageWineryName);
        }
        String partFrom = "";
        if (!TextUtils.isEmpty(vintageRegName)) {
            partFrom = resources.getString(R.string.from) + " " + vintageRegName;
        }
        String comment = tastingNote.trim();

        if (!TextUtils.isEmpty(comment)) {

            // Strip up to four trailing periods
            if (comment.length() > 0 && AppUtils.charAtReverse(comment, 1) == '.') {
                comment = AppUtils.substringTrimEnd(comment, 1, 0);
                if (comment.length() > 0 && AppUtils.charAtReverse(comment, 1) == '.') {
                    comment = AppUtils.substringTrimEnd(comment, 1, 0);
                }
                if (comment.length() > 0 && AppUtils.charAtReverse(comment, 1) == '.') {
                    comment = AppUtils.substringTrimEnd(comment, 1, 0);
                }
                if (comment.length() > 0 && AppUtils.charAtReverse(comment, 1) == '.') {
                    comment = AppUtils.substringTrimEnd(comment, 1, 0);
                }
            }
            Log.e("tasting note", comment);
            // Without a winery phrase, wine_sharing_utils_1 is used when partFrom exists and _0
            // otherwise; with one, _1 always carries the winery phrase in that slot.
            if (TextUtils.isEmpty(wineWineryName)) {

                String part2 = context.getString(R.string.wine_sharing_utils_0, comment, wineUrl);

                if (!TextUtils.isEmpty(partFrom)) {
                    part2 = context.getString(R.string.wine_sharing_utils_1, comment, partFrom, wineUrl);
                }
                // Shorten the tasting note when the shared text is too long
                if (part2.length() > 140) {
                    // The candidate is measured with the full note. Above 140 characters, the note
                    // becomes wine_sharing_utils_2 wrapped around at most its first 55 characters:
                    // a 200-character note is cut to 55 before wrapping, and a note of 55 or fewer
                    // is wrapped whole.
                    comment = context.getString(R.string.wine_sharing_utils_2, comment.substring(0, Math.min(55, comment.length())));
                }

                // The final prefix is rebuilt with the possibly shortened note, and its length is
                // not checked again at this point.
                if (!TextUtils.isEmpty(partFrom)) {
                    prefix = context.getString(R.string.wine_sharing_utils_1, comment, partFrom, wineUrl);
                } else {
                    prefix = context.getString(R.string.wine_sharing_utils_0, comment, wineUrl);
                }
            } else {
                String part2 = context.getString(R.string.wine_sharing_utils_1, comment, wineWineryName, wineUrl);
                if (part2.length() > 140) {
                    comment = context.getString(R.string.wine_sharing_utils_2, comment.substring(0, Math.min(55, comment.length())));
                }
                prefix = context.getString(R.string.wine_sharing_utils_1, comment, wineWineryName, wineUrl);
            }
        } else {
            // The no-note bands match buildShareText, with the winery phrase in userPart's place
            // for Matched templates and wineName in the others.
            if (MatchStatus.Matched.equals(matchStatus)) {
                if ((double) rating == 1.0) {
                    if (TextUtils.isEmpty(wineWineryName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_3, mDecimalFormat.format(rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_4, wineWineryName, mDecimalFormat.format((double) rating));
                    }
                } else if ((double) rating >= 1.5 && (double) rating <= 3.5) {
                    if (TextUtils.isEmpty(wineWineryName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_5, mDecimalFormat.format((double) rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_6, wineWineryName, mDecimalFormat.format((double) rating));
                    }
                } else if ((double) rating >= 4.0 && (double) rating <= 5.0) {
                    if (TextUtils.isEmpty(wineWineryName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_7, mDecimalFormat.format((double) rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_8, wineWineryName, mDecimalFormat.format((double) rating));
                    }

                } else if ((double) rating == 0) {
                    if (TextUtils.isEmpty(wineWineryName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_9);
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_10, wineWineryName);
                    }
                }

            } else {
                if ((double) rating == 1.0) {
                    if (TextUtils.isEmpty(wineName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_11, "1");
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_12, wineName);
                    }
                } else if ((double) rating >= 1.5 && (double) rating <= 3.5) {
                    if (TextUtils.isEmpty(wineName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_13, mDecimalFormat.format((double) rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_14, wineName, mDecimalFormat.format((double) rating));
                    }
                } else if ((double) rating >= 4.0 && (double) rating <= 5.0) {
                    if (TextUtils.isEmpty(wineName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_15, mDecimalFormat.format((double) rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_16, wineName, mDecimalFormat.format((double) rating));
                    }
                } else if ((double) rating == 0) {
                    prefix = context.getString(R.string.wine_sharing_utils_17);
                }


            }

        }

        // The 140-character limit applies to this combined message, not to prefix alone.
        String message = prefix + " " + wineUrl;
        int length = message.length();
        // Fall back to shorter phrasings while the message exceeds 140 characters
        if (message.length() > 140) {
            // In the first fallback for Matched, 1.0 switches to wine_sharing_utils_11 or _12,
            // only exactly 1.5 (not the whole 1.5 to 3.5 band) picks _5 or _6, 4.0 to 5.0 picks _7
            // or _8, and 0 picks _9 or _10; a Matched 2.5 keeps its earlier prefix.
            if (MatchStatus.Matched.equals(matchStatus)) {
                if ((double) rating == 1.0) {

                    if (TextUtils.isEmpty(wineWineryName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_11, mDecimalFormat.format(rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_12, wineWineryName);
                    }
                } else if (rating == 1.5f) {

                    if (TextUtils.isEmpty(wineWineryName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_5, mDecimalFormat.format((double) rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_6, wineWineryName, mDecimalFormat.format((double) rating));
                    }
                } else if (rating >= 4.0f && rating <= 5.0f) {
                    if (TextUtils.isEmpty(wineWineryName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_7, mDecimalFormat.format((double) rating));
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_8, wineWineryName, mDecimalFormat.format((double) rating));
                    }

                } else if (rating == 0) {
                    if (TextUtils.isEmpty(wineWineryName)) {
                        prefix = context.getString(R.string.wine_sharing_utils_9);
                    } else {
                        prefix = context.getString(R.string.wine_sharing_utils_10, wineWineryName);
                    }
                }

            } else {
                // The non-matched fallback drops wineName and uses the rating-only templates _3,
                // _5, _7 or _9, chosen by the same bands as before.
                if ((double) rating == 1.0) {

                    prefix = context.getString(R.string.wine_sharing_utils_3, mDecimalFormat.format(rating));
                } else if ((double) rating >= 1.5 && (double) rating <= 3.5) {

                    prefix = context.getString(R.string.wine_sharing_utils_5, mDecimalFormat.format((double) rating));
                } else if ((double) rating >= 4.0 && (double) rating <= 5.0) {

                    prefix = context.getString(R.string.wine_sharing_utils_7, mDecimalFormat.format((double) rating));

                } else if ((double) rating == 0) {

                    prefix = context.getString(R.string.wine_sharing_utils_9);
                }


            }
            message = prefix + " " + wineUrl;
            length = message.length();
            // In the second fallback, any positive rating uses wine_sharing_utils_5 with its
            // number and any other value uses _17; for example, 4.5 yields _5 with "4.5".
            if (message.length() > 140) {
                if (rating > 0) {
                    prefix = context.getString(R.string.wine_sharing_utils_5, mDecimalFormat.format(rating));
                } else {
                    prefix = context.getString(R.string.wine_sharing_utils_17);
                }
                message = prefix + " " + wineUrl;
                length = message.length();
            }
        }

        // Returned after at most two fallbacks, with no further length check.
        return message;
    }

    /**
     * Maps a rating to its _new phrase by the same bands as the share text, formatting with the
     * caller's DecimalFormat: 2.5 gives wine_sharing_utils_13_new with "2.5", 1.0 passes "1", 0
     * gives _17_new, and values between bands, such as 3.8 or 0.5, return an empty string.
     */
    public final String formatRatingPhrase(Context context, float rating, DecimalFormat decimalFormat) {
        double doubleRating = rating;
        if (doubleRating == 1.0) {
            return context.getString(R.string.wine_sharing_utils_11_new, "1");
        } else if (doubleRating >= 1.5 && doubleRating <= 3.5) {
            return context.getString(R.string.wine_sharing_utils_13_new, decimalFormat.format(doubleRating));
        } else if (doubleRating >= 4.0 && doubleRating <= 5.0) {
            return context.getString(R.string.wine_sharing_utils_15_new, decimalFormat.format(doubleRating));
        } else if (doubleRating == 0) {
            return context.getString(R.string.wine_sharing_utils_17_new);
        }
        return "";
    }

}
