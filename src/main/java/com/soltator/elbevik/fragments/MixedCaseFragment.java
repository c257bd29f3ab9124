/*
 * Shows one wine of a mixed case, chosen by the "position" argument from the case's contents.
 * onCreateView fills in the name, quantity, price and bottle image, starts a background task for
 * the tasting notes and requests reviews of the vintage into ReviewsAdapter. The price and the
 * image both lead, through their click listeners, to showMixedCaseAction, which opens the wine's
 * details page for the case's merchant. The review rows link to the reviewer's profile and to the
 * review's comment feed.
 */
package com.soltator.elbevik.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.SpannableTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.api.ApiClient;
import app.market.tasteprofile.CommentFeedClickListener;
import app.market.tasteprofile.LoadVintageTastingNotesTask;
import app.market.tasteprofile.LoadWineImageTask;
import app.market.tasteprofile.MixedCasePriceClickListener;
import app.market.tasteprofile.MixedCaseVintageImageClickListener;
import app.market.tasteprofile.UserProfileClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * One wine of a mixed case: its bottle, name, price and tasting notes, and what the community
 * says of it.
 */
public class MixedCaseFragment extends Fragment {
    public static final String TAG = MixedCaseFragment.class.getSimpleName();

    public MixedCase mixedCase;
    public MixedContent content;
    public String source;
    public ReviewsAdapter reviewsAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mixed_case, container, false);
        Bundle arguments = getArguments();
        // The arguments must hold "mixed_case" and "position"; without arguments this line throws.
        mixedCase = (MixedCase) arguments.getSerializable("mixed_case");
        source = arguments.getString("source");
        // position indexes the case's contents, so a value outside the list throws.
        content = mixedCase.contents.get(arguments.getInt("position"));
        VintageBackend vintage = content.item.vintage;

        ImageView wineImage = view.findViewById(R.id.wine_image);
        TextView name = view.findViewById(R.id.name);
        TextView quantity = view.findViewById(R.id.quantity);
        TextView price = view.findViewById(R.id.price);
        name.setText(vintage.getName());
        quantity.setText(String.valueOf(content.quantity));
        // With no price, the price text and its click listener are left unset.
        if (content.item.price != null) {
            MixedCaseActivity.applyPriceText(view.findViewById(R.id.currency_left), price,
                    view.findViewById(R.id.currency_right), content.item.price.amount, content.item.price.currency);
            // The listener is given the fragment, the vintage, the content, the case and the
            // source, enough to open the wine's details page.
            price.setOnClickListener(new MixedCasePriceClickListener(this, vintage, content, mixedCase, source));
        }
        // The bottle image loads only when the vintage has image variations; the image stays
        // clickable either way.
        if (vintage.image != null && vintage.image.variations != null) {
            wineImage.post(new LoadWineImageTask(vintage.image.variations.bottle_medium, wineImage));
        }
        wineImage.setOnClickListener(new MixedCaseVintageImageClickListener(this, vintage, content, mixedCase, wineImage, source));

        Group notes = view.findViewById(R.id.tasting_notes_group);
        // Tasting notes are read on a new background thread; the task gets the icon, group, text
        // and background views to fill in.
        Executors.newSingleThreadExecutor().execute(new LoadVintageTastingNotesTask(this, vintage,
                (ImageView) view.findViewById(R.id.tasting_note_icon), notes,
                (SpannableTextView) view.findViewById(R.id.tasting_note), view.findViewById(R.id.tasting_note_background)));

        RecyclerView reviews = view.findViewById(R.id.reviews);
        reviews.setLayoutManager(new LinearLayoutManager(getContext()));
        reviewsAdapter = new ReviewsAdapter();
        reviews.setAdapter(reviewsAdapter);
        ApiClient.getInstance().getApi().getReviewsForVintage(vintage.getId(), 3, null).enqueue(new Callback<List<ReviewBackend>>() {
            @Override
            public void onResponse(Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
                // isAdded stops a response that arrives after the fragment is detached from
                // touching the adapter.
                if (response.isSuccessful() && response.body() != null && isAdded()) {
                    // Clearing first means a second response replaces the reviews rather than
                    // adding to them.
                    reviewsAdapter.reviews.clear();
                    reviewsAdapter.reviews.addAll(response.body());
                    reviewsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ReviewBackend>> call, Throwable t) {
            }
        });
        return view;
    }

    /** Opens the wine's page at the case's merchant and price, the bottle flying over when shown. */
    public void showMixedCaseAction(VintageBackend vintage, Long priceId, MixedCase mixedCase, ImageView imageView, String tag) {
        Activity activity = getActivity();
        // A detached or finishing activity cannot start the details screen, so the call does
        // nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, VintageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintage.getId());
        intent.putExtra("merchant_id", mixedCase.merchantId);
        // Without a price id the details page opens with no price preselected.
        if (priceId != null) {
            intent.putExtra("ARG_DEEP_LINK_PRICE_ID", priceId);
        }
        // The cast selects the Serializable overload of putExtra for the tag.
        intent.putExtra("mixed_case_source", (Serializable) tag);
        // With a view, the bottle animates into the details screen under the shared name
        // "wine_image", and the extra tells that screen a shared view is coming.
        if (imageView != null) {
            intent.putExtra("extra_has_shared_view", true);
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "wine_image").toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /** The community's reviews of the wine: who, their rating and note. */
    public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewHolder> {
        /**
         * Reference to the fragment that owns the adapter.
         */
        public final MixedCaseFragment this$0 = MixedCaseFragment.this;
        public final List<ReviewBackend> reviews = new ArrayList<>();

        @NonNull
        @Override
        public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mixed_case_review_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
            ReviewBackend review = reviews.get(position);
            // Without a user the name is left blank and gets no profile link.
            holder.userName.setText(review.user != null ? review.user.getAlias() : "");
            holder.rating.setText(String.valueOf(review.getRating()));
            holder.note.setText(review.getNote());
            if (review.user != null) {
                holder.userName.setOnClickListener(new UserProfileClickListener(this, review.user));
            }
            if (review.activity != null) {
                // The note links to the comment feed only when the review has an activity.
                holder.note.setOnClickListener(new CommentFeedClickListener(this, review));
            }
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        /**
         * Holds the three text views of a review row, looked up once when the row is created.
         */
        public class ReviewHolder extends RecyclerView.ViewHolder {
            public final TextView userName;
            public final TextView rating;
            public final TextView note;

            public ReviewHolder(View itemView) {
                super(itemView);
                userName = itemView.findViewById(R.id.user_name);
                rating = itemView.findViewById(R.id.rating);
                note = itemView.findViewById(R.id.note);
            }
        }
    }
}
