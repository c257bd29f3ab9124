/*
 * Posts a wine photo with generated text to Twitter in one of two modes. When reviewId is set by
 * the second constructor, onRun loads the review and user vintage from the database and downloads
 * the label image into a temp cache file. Otherwise it uses the values and local image path given
 * to the first constructor. In both modes the image is uploaded through the Twitter media service
 * first, and the returned media id is then attached to an enqueued status update. buildShareText
 * queries the local reviews to pick a share URL, then picks text templates by note, match status
 * and rating, shortening the text when it exceeds 140 characters.
 */
package app.jobs;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.core.models.Tweet;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Winery;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

/**
 * Job that will post to twitter wine photo and reviews.
 */
public class WineShareJob extends AbstractQueueJob {
    private static final long serialVersionUID = -3332241113947625398L;
    public static final String TAG = WineShareJob.class.getSimpleName();

    /**
     * The eight fields from note through twitterHandle are set only by the first constructor and
     * feed the direct-mode branch of onRun.
     */
    public String note;
    public String imagePath;
    public long vintageId;
    public MatchStatus matchStatus;
    public String wineryName;
    public float rating;
    public String placeName;
    public String twitterHandle;
    /**
     * Set only by the second constructor, from local ids. A non-null reviewId selects the
     * review-mode branch in onRun, and the stored userVintageId is a fallback when the review has
     * no linked user vintage.
     */
    public Long reviewId;
    public Long userVintageId;

    /**
     * Direct-mode constructor: reviewId stays null, so onRun builds text from these arguments and
     * uploads the file at imageFilePath.
     */
    public WineShareJob(String note, String imageFilePath, long vintageId, MatchStatus matchStatus, String wineryName, float rating, String placeName, String twitterHandle) {
        super("queue2", 2);
        this.note = note;
        this.imagePath = imageFilePath;
        this.vintageId = vintageId;
        this.matchStatus = matchStatus;
        this.wineryName = wineryName;
        this.rating = rating;
        this.placeName = placeName;
        this.twitterHandle = twitterHandle;
    }

    /**
     * Neither branch waits for Twitter: both enqueue the upload and return, so the job ends before
     * the tweet is posted, and callback failures only log and toast instead of failing the job.
     */
    @Override public void onRun() throws Throwable {
        if (reviewId != null) {
            Review review = WineDatabaseHelper.getReviewDao().load(reviewId);
            // The user vintage linked to the review wins; the id captured at construction is only
            // consulted when that link is null.
            UserVintage userVintage = review.getUserVintage();
            if ((userVintage == null) && (userVintageId != null)) {
                userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId);
            }

            // Without a user vintage there is no image source, so the job ends quietly without
            // posting.
            if (userVintage == null) {
                return;
            }

            // Requires an image id from either a label scan or a local vintage. Passing this check
            // guarantees that the local vintage is non-null whenever the label scan id is missing,
            // which the fallback on the next statements relies on.
            if ((userVintage.getLabelScan() == null || TextUtils.isEmpty(userVintage.getLabelScan().getImage_id()))
                    && userVintage.getLocal_vintage() == null) {
                return;
            }

            // Temp file in the app cache directory that receives the downloaded label image before
            // it is uploaded.
            File cacheFile = File.createTempFile("picFile", "jpg", CoreApplication.instance.getCacheDir());

            // A non-empty label scan image id is preferred, otherwise the local vintage's image id
            // is used; addScheme is applied to the id before downloading into cacheFile.
            CheckoutUtils.downloadFile(cacheFile, CheckoutUtils.addScheme(userVintage.getLabelScan() != null && !TextUtils.isEmpty(userVintage
                    .getLabelScan().getImage_id()) ? userVintage.getLabelScan().getImage_id() : userVintage
                    .getLocal_vintage().getImage_id()));

            Winery localWinery = null;

            // Winery comes only through the local vintage and its local wine; if either is
            // missing, the winery name and Twitter handle passed to buildShareText are null.
            if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null) {
                localWinery = userVintage.getLocal_vintage().getLocal_wine().getLocal_winery();
            }

            Place place = userVintage.getPlace();
            // A review without an id cannot be shared yet, so the else branch throws rather than
            // posting.
            if (review.getId() != null) {
                // Review-mode text uses the review's vintage, rating and note, the label scan's
                // match status, and the winery's name and Twitter handle, each null when its
                // source object is missing.
                String mText = buildShareText(review.getVintageId(), (userVintage.getLabelScan()) != null ? userVintage.getLabelScan().getMatch_status() : null
                        , localWinery != null ? localWinery.getName() : null, review.getRating(), place != null ? place.getName() : null,
                        review.getNote(), localWinery != null ? localWinery.getTwitter() : null);
                MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
                // The downloaded cache file is sent as the upload body with an image/jpeg media
                // type.
                RequestBody photo = RequestBody.create(MEDIA_TYPE_PNG, cacheFile);

                final TwitterApiClient service = TwitterCore.getInstance().getApiClient();
                service.getMediaService().upload(photo, null, null).enqueue(new Callback<Media>() {
                    @Override
                    public void onResponse(Call<Media> call, Response<Media> response) {
                        // An unsuccessful upload response falls through silently: no tweet, no log
                        // and no toast.
                        if (response.isSuccessful()) {
                            Media body = response.body();
                            // The media id string returned by the upload is what ties the image to
                            // the tweet, so the status update can only be sent from inside this
                            // callback.
                            TwitterCore.getInstance().getApiClient().getStatusesService().update(mText, null, false, null, null, null, false, false, body.mediaIdString).enqueue(new Callback<Tweet>() {
                                @Override
                                public void onFailure(Call<Tweet> call, Throwable t) {
                                    Log.e(TAG, "error: ", t);
                                    MyApplication.showToast(R.string.error_posting_story);
                                }

                                // A successful tweet needs no further action.
                                @Override
                                public void onResponse(Call<Tweet> call, Response<Tweet> response) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Media> call, Throwable t) {
                        Log.e(TAG, "error: ", t);
                        MyApplication.showToast(R.string.error_posting_story);
                    }
                });
            } else {
                // Thrown from onRun, this ends the run with an error instead of posting a tweet
                // without the review's id.
                throw new Throwable("AddReviewJob is still pending...");
            }

        } else {
            // Direct mode builds the text from the constructor values as they stand, with no
            // database lookup apart from the review query inside buildShareText.
            String mText = buildShareText(vintageId, matchStatus, wineryName, rating, placeName, note, twitterHandle);

            MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
            // The image is read straight from imagePath, without the download step used in review
            // mode.
            RequestBody photo = RequestBody.create(MEDIA_TYPE_PNG, new File(imagePath));

            final TwitterApiClient service = TwitterCore.getInstance().getApiClient();
            // Same two-step flow as review mode: upload the media, then post the status with its
            // media id, toasting on either failure.
            service.getMediaService().upload(photo, null, null).enqueue(new Callback<Media>() {
                @Override
                public void onResponse(Call<Media> call, Response<Media> response) {
                    if (response.isSuccessful()) {
                        Media body = response.body();
                        TwitterCore.getInstance().getApiClient().getStatusesService().update(mText, null, false, null, null, null, false, false, body.mediaIdString).enqueue(new Callback<Tweet>() {
                            @Override
                            public void onFailure(Call<Tweet> call, Throwable t) {
                                Log.e(TAG, "error: ", t);
                                MyApplication.showToast(R.string.error_posting_story);
                            }

                            @Override
                            public void onResponse(Call<Tweet> call, Response<Tweet> response) {
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<Media> call, Throwable t) {
                    Log.e(TAG, "error: ", t);
                    MyApplication.showToast(R.string.error_posting_story);
                }
            });
        }
    }

    /**
     * Returns the tweet text. The URL is chosen first, then a "from" slug. A non-empty note takes
     * the note path; otherwise a template is picked by match status and rating band. The candidate
     * is compared with 140 characters and replaced by shorter templates when it is longer.
     */
    public final String buildShareText(long vintageId, MatchStatus matchStatus, String wineryName, float rating, String placeName, String note, String twitterHandle) {

        Resources resources = getResources();

        DecimalFormat df;
        // "0.#" with English symbols keeps at most one decimal and always uses a dot, so 3.5
        // becomes "3.5" and 4.0 becomes "4" in every locale.
        df = new DecimalFormat("0.#");
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));

        SharedPreferences sharedPreferences = CoreApplication.instance.getWineListPreferences();
        // Missing preference yields an empty SEO name, which forces the wine URL below.
        String userSeoName = sharedPreferences.getString("user_seo", "");

        Long reviewId = null;

        // Fetches at most one review for this vintage, filtered additionally by the condition
        // AppUtils builds on the UserId column; its id goes into the user review URL.
        QueryBuilder<Review> reviews = WineDatabaseHelper.getReviewDao().queryBuilder();
        reviews.where(ReviewDao.Properties.VintageId.eq(vintageId), AppUtils.resolveApplication(ReviewDao.Properties.UserId));
        reviews.limit(1);
        List<Review> reviewList = reviews.list();

        if (reviewList != null && !reviewList.isEmpty()) {

            reviewId = reviewList.get(0).getId();

        }

        String shareURL;

        // The user review URL needs both a found review id and a non-empty SEO name; either one
        // missing gives the wine URL keyed by vintageId.
        if (reviewId != null &&
                !TextUtils.isEmpty(userSeoName)) {

            shareURL = "http://www.winesharing.example/users/" + userSeoName + "/reviews/" + reviewId;

        } else {

            shareURL = "http://www.winesharing.example/wines/" + vintageId;

        }


        // Logged at error level, though it only records the chosen URL.
        Log.e(TAG, "the link is" + shareURL);

        // the twitter handle / wineryName string

        String twitterHandleSlug = "";

        // The Twitter handle takes precedence over the winery name; when both are empty the slug
        // stays empty, which later selects the slug-free templates.
        if (!TextUtils.isEmpty(twitterHandle)) {

            twitterHandleSlug = "Wine " + resources.getString(R.string.from) + " " + twitterHandle;

        } else if (!TextUtils.isEmpty(wineryName)) {

            twitterHandleSlug = "Wine " + resources.getString(R.string.from) + " " + wineryName;

        }


        // lets go see if we have a note
        if (!TextUtils.isEmpty(note)) {
            // The check-and-trim through AppUtils runs up to four times, starting only when the
            // first check matches; each later pass is skipped once the note has become empty.
            if (note.length() > 0) {
                if (AppUtils.charAtReverse(note, 1) == '.') {
                    note = AppUtils.substringTrimEnd(note, 1, 0);

                    if (note.length() > 0) {
                        if (AppUtils.charAtReverse(note, 1) == '.') {
                            note = AppUtils.substringTrimEnd(note, 1, 0);
                        }
                    }
                    if (note.length() > 0) {
                        if (AppUtils.charAtReverse(note, 1) == '.') {
                            note = AppUtils.substringTrimEnd(note, 1, 0);
                        }
                    }
                    if (note.length() > 0) {
                        if (AppUtils.charAtReverse(note, 1) == '.') {
                            note = AppUtils.substringTrimEnd(note, 1, 0);
                        }
                    }
                }
            }
            Log.e("tasting note", note);
            String textToReturn;

            // Without a slug the text is simply note, a space and the URL. For example, a
            // 120-character note and a 30-character URL give 151 characters, so the note is
            // rebuilt from its first 55 characters before the URL is appended again.
            if (TextUtils.isEmpty(twitterHandleSlug)) {

                textToReturn = note + " " + shareURL;

                if (textToReturn.length() > 140) {
                    // Text over 140 characters gets a note cut to its first 55 characters, or
                    // fewer when the note is shorter.
                    note = CoreApplication.instance.getString(R.string.wine_sharing_utils_2, note.substring(0, Math.min(55, note.length())));
                }

                // ok we got enough, lets return this out

                textToReturn = note + " " + shareURL;

                return textToReturn;

            } else {

                // With a slug, template wine_sharing_utils_1 combines note, slug and URL; the same
                // 140-character check then rebuilds it with the 55-character shortened note.
                textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_1,
                        note,
                        twitterHandleSlug,
                        shareURL
                );

                // The result after shortening is not measured again, so a long slug or URL can
                // still leave it above 140.
                if (textToReturn.length() > 140) {
                    note = CoreApplication.instance.getString(R.string.wine_sharing_utils_2, note.substring(0, Math.min(55, note.length())));
                }

                // ok we got enough, lets return this out

                textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_1,
                        note,
                        twitterHandleSlug,
                        shareURL
                );

                return textToReturn;
            }

        } else {

            // No note: the main part comes from the rating band alone.
            String mainPart;

            // Matched bands are exactly 1, 1.5 through 3.5, 4 through 5, and exactly 0. Any other
            // rating, such as 1.2 or 3.8, gets an empty main part, so the text becomes a space
            // followed by the URL.
            if (MatchStatus.Matched.equals(matchStatus)) {

                if (rating == 1) {

                    if (TextUtils.isEmpty(twitterHandleSlug)) {

                        mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_3, df.format(rating)
                        );

                    } else {

                        mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_4,
                                twitterHandleSlug,
                                df.format(rating)
                        );

                    }

                } else if (rating >= 1.5 && rating <= 3.5) {

                    if (TextUtils.isEmpty(twitterHandleSlug)) {

                        mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, df.format(rating)
                        );

                    } else {

                        mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_6,
                                twitterHandleSlug,
                                df.format(rating)
                        );

                    }


                } else if (rating >= 4 && rating <= 5) {

                    if (TextUtils.isEmpty(twitterHandleSlug)) {

                        mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_7, df.format(rating)
                        );

                    } else {

                        mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_8,
                                twitterHandleSlug,
                                df.format(rating)
                        );

                    }

                } else if (rating == 0.0f) {


                    if (TextUtils.isEmpty(twitterHandleSlug)) {

                        mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);

                    } else {

                        mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_10,
                                twitterHandleSlug
                        );

                    }

                } else {
                    mainPart = "";
                }

            } else {

                // MatchStatus.Matched not equal

                if (rating == 1) {

                    // Unmatched rating 1 passes the literal "1" instead of the formatted rating;
                    // both give the same text.
                    mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_11, "1"
                    );

                } else if (rating >= 1.5 && rating <= 3.5) {

                    // The place name is used only in the unmatched 1.5 to 3.5 band, and only when
                    // it is non-empty.
                    if (TextUtils.isEmpty(placeName)) {

                        mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_13, df.format(rating)
                        );

                    } else {

                        mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_14,
                                placeName,
                                df.format(rating)
                        );

                    }


                } else if (rating >= 4 && rating <= 5) {

                    mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_15, df.format(rating)
                    );

                } else if (rating == 0.0f) {

                    mainPart = CoreApplication.instance.getString(R.string.wine_sharing_utils_17);

                } else {
                    mainPart = "";
                }

            }

            String textToReturn;
            // The main part and the URL are joined with one space, and the 140-character limit is
            // checked on this combined string.
            textToReturn = mainPart + " " + shareURL;
            int textToReturnLength = textToReturn.length();

            // ok is it within range ? if it is we good, if not we need to fall back to base

            if (textToReturn.length() > 140) {
                // ok we need to drop to the base
                // base

                if (MatchStatus.Matched.equals(matchStatus)) {

                    // In this shorter fallback, a matched rating of 1 uses template 11, exactly
                    // 1.5 uses templates 5 or 6, 4 through 5 use 7 or 8, and 0 uses 9. Other
                    // matched values keep the previous text.
                    if (rating == 1) {

                        textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_11, df.format(rating)
                        );

                    } else if (rating == 1.5f) {

                        if (TextUtils.isEmpty(twitterHandleSlug)) {

                            textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, df.format(rating)
                            );

                        } else {

                            textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_6,
                                    twitterHandleSlug,
                                    df.format(rating)
                            );
                        }

                    } else if (rating >= 4 && rating <= 5) {

                        if (TextUtils.isEmpty(twitterHandleSlug)) {

                            textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_7, df.format(rating)
                            );

                        } else {

                            textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_8,
                                    twitterHandleSlug,
                                    df.format(rating)
                            );

                        }
                    } else if (rating == 0.0f) {


                        textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);

                    }

                } else {

                    // Unmatched fallbacks reuse the slug-free matched templates 3, 5, 7 and 9 for
                    // the same bands as the primary choice.
                    if (rating == 1) {

                        textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_3, df.format(rating)
                        );

                    } else if (rating >= 1.5 && rating <= 3.5) {

                        textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, df.format(rating)
                        );

                    } else if (rating >= 4 && rating <= 5) {

                        textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_7, df.format(rating)
                        );

                    } else if (rating == 0.0f) {


                        textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);
                    }
                }

                // The URL is appended again and re-measured. If the text is still over 140,
                // template 5 is used for any positive rating and template 17 otherwise, joined
                // directly to the URL without a space.
                textToReturn = textToReturn + " " + shareURL;
                textToReturnLength = textToReturn.length();
                if (textToReturn.length() > 140) {
                    if (rating > 0) {

                        textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, df.format(rating)
                        ) + shareURL;

                    } else {

                        textToReturn = CoreApplication.instance.getString(R.string.wine_sharing_utils_17) + shareURL;
                    }

                }

                textToReturnLength = textToReturn.length();
            }


            return textToReturn;

        }
    }

    /**
     * Review-mode constructor: uses the class name as the queue name and keeps only local ids, so
     * the entities are reloaded in onRun. A null review leaves reviewId null, which sends onRun
     * down the direct-mode branch.
     */
    public WineShareJob(UserVintage userVintage, Review review) {
        super(WineShareJob.class.getSimpleName(), 2);
        userVintageId = userVintage != null ? userVintage.getLocal_id() : null;
        reviewId = review != null ? review.getLocal_id() : null;
    }
}
