/*
 * Builds the own-rank header of the rankings list from the rankings response. On success it
 * inflates a header and binds the viewed profile's photo, featured badge, alias, description,
 * formatted rank and trend arrow, then adds the header above the list. Every outcome, including
 * failure, hides the progress indicator.
 */
package app.listeners;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import app.vintage.UserUtils;
import app.vintage.VintageHelper;

import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Rankings;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;




import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import soltator.web.app.R;

public class RankingsCallback implements Callback<Rankings> {
    private final RankActivity activity;

    public RankingsCallback(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Rankings> call, Response<Rankings> response) {
        if (response.isSuccessful()) {
            Rankings rankings = response.body();
            activity.hideProgress();

            // The header is added only when the user id is above 0; otherwise the list gets no
            // header, and the progress indicator has already been hidden.
            if (rankings.getRanking().user.getId() > 0) {
                Uri userImageUri = null;
                // The URI stays null when the user has no image or no variation URI can be found.
                if (rankings.getRanking().user.image != null && VintageHelper.getVariationUri(rankings.getRanking().user.image.variations) != null) {
                    userImageUri = VintageHelper.getVariationUri(rankings.getRanking().user.image.variations);
                }

                // Add the header
                final View rankHeader = activity.inflater.inflate(R.layout.rankings_own_rank_layout, activity.listView, false);
                // Consume touches on the header
                rankHeader.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                // These lookups must come after the inflate above and before the setters below,
                // which read the views back from these activity fields.
                activity.userPhotoView = rankHeader.findViewById(R.id.imgUserPhoto);
                activity.userTypeView = rankHeader.findViewById(R.id.userType_ImageView);
                activity.rankBadgeView = rankHeader.findViewById(R.id.imgForRank_1);
                activity.userNameView = rankHeader.findViewById(R.id.txtUserName);
                activity.reviewsView = rankHeader.findViewById(R.id.txtReviews);
                activity.rankView = rankHeader.findViewById(R.id.txtRank);
                activity.yourRankView = rankHeader.findViewById(R.id.txtYourRank);

                // The own-rank string is shown only when the viewed profile is the signed-in user;
                // any other profile gets the general rank string.
                if (activity.viewedUserId == activity.currentUserId) {
                    activity.yourRankView.setText(activity.getString(R.string.your_rank));
                } else {
                    activity.yourRankView.setText(activity.getString(R.string.rank));
                }

                // Each successful response with a positive user id adds one more header view to
                // the list.
                activity.listView.addHeaderView(rankHeader);

                // The photo is fitted to its view, gets the app's default options and the profile
                // transformation, and is loaded with no completion callback.
                RequestCreator request = Picasso.get().load(userImageUri);
                request.fit();
                AppUtils.applyDefaultOptions(request);
                request.transform(PicassoHelper.profileImageTransformation);
                request.into(activity.userPhotoView, null);

                // The type badge is hidden first and shown only for a featured profile. That check
                // reads activity.profileUser, not the user in the response.
                activity.userTypeView.setVisibility(View.GONE);
                if (activity.profileUser.getIs_featured()) {
                    activity.userTypeView.setVisibility(View.VISIBLE);
                    activity.userTypeView.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
                }

                activity.userNameView.setText(activity.profileUser.getAlias());
                activity.reviewsView.setText(rankings.getRanking().description);

                try {
                    if (rankings.getRanking().rank == 0) {
                        activity.rankView.setText("-");
                    } else {
                        // A rank of 0 shows "-". Other ranks are grouped with English separators
                        // whatever the device locale, so 1234567 becomes "1,234,567".
                        DecimalFormat formatter = new DecimalFormat("###,###,###,###");
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
                        formatter.setDecimalFormatSymbols(symbols);
                        activity.rankView.setText(formatter.format(rankings.getRanking().rank));
                    }
                } catch (Exception e) {
                    // Any formatting failure blanks the rank text and is logged rather than thrown
                    // out of the callback.
                    activity.rankView.setText("");
                    Log.e(activity.TAG, "Exception: ", e);
                }

                try {
                    // Both ranks pass through their string form and Integer.parseInt before
                    // reaching setTrendArrow. A NumberFormatException is logged, and the badge
                    // view is left as it was.
                    UserUtils.setTrendArrow(activity.rankBadgeView, Integer.parseInt(rankings.getRanking().rank + ""), Integer.parseInt(rankings.getRanking().previous_rank + ""));
                } catch (NumberFormatException e) {
                    Log.e(activity.TAG, "Exception: ", e);
                }
            }
        } else {
            // An unsuccessful status only hides the progress indicator, with no header added.
            activity.hideProgress();
        }
    }

    @Override
    public void onFailure(Call<Rankings> call, Throwable t) {
        // A network failure likewise only hides the progress indicator.
        activity.hideProgress();
    }
}
