/*
 * Builds a dialog that shows a title, body text, an optional date and an author row, all read from
 * the fragment's arguments. The author row is filled from one of three sources, tried in order: an
 * alias and image passed directly when the deals-binder flag is set, a user lookup by id through
 * the API when no author object is given but a country is, or the serialized author object itself.
 * Each source stores a user id in the userId field. The author-row click handler reads that field
 * only when tapped, to open a profile screen.
 */
package com.soltator.elbevik;

import soltator.web.app.R;
import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.api.ApiClient;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadMoreDialogFragment extends DialogFragment {

    /**
     * Sentinel for a missing "user_id" argument; a real id of 0 cannot be told apart from it, so
     * that id also skips the lookup.
     */
    public static final int NO_VALUE = 0;
    /**
     * Stays null until one of the author branches assigns it; in the API branch that happens only
     * after a successful response, so a tap before then sends null.
     */
    public Long userId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_read_more, null);

        // Assumes the caller always supplied an arguments bundle; absent string keys come back as
        // null and are set on the text views as-is.
        final String title = getArguments().getString("title");
        final String text = getArguments().getString("text");
        final Date date = (Date) getArguments().getSerializable("date");
        final UserBackend author = (UserBackend) getArguments().getSerializable("author");
        final String country = getArguments().getString("country");
        // This local shadows the field of the same name; the field is written only through
        // this.userId or ReadMoreDialogFragment.this.userId.
        final long userId = getArguments().containsKey("user_id")
                ? getArguments().getLong("user_id") : NO_VALUE;
        final boolean isFromDealsBinder = getArguments().containsKey("is_from_deals_binder")
                ? getArguments().getBoolean("is_from_deals_binder") : false;
        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView dateView = view.findViewById(R.id.date);
        TextView titleView = view.findViewById(R.id.title);
        TextView authorName = view.findViewById(R.id.author_name);
        ImageView authorImage = view.findViewById(R.id.author_image);
        TextView descriptionView = view.findViewById(R.id.description);
        ViewGroup authorGroup = view.findViewById(R.id.author_group);

        // Branch order matters: the deals-binder flag wins even when an author object or country
        // is also present.
        if (isFromDealsBinder) {
            authorGroup.setVisibility(View.VISIBLE);
            authorImage.setVisibility(View.VISIBLE);
            authorName.setText(getArguments().getString("user_alias"));
            this.userId = userId;
            String userImage = getArguments().getString("user_image");
            // With no image URL the image view is still made visible, but it keeps whatever the
            // layout gives it.
            if (!TextUtils.isEmpty(userImage)) {
                final RequestCreator builder = Picasso.get().load(userImage);
                builder.placeholder(R.drawable.thumbnail_placeholder);
                builder.fit();
                builder.centerCrop();
                builder
                        .transform(PicassoHelper.transformationCornerRadiusFive);
                builder.into(authorImage, null);
            }
        } else if (author == null && country != null) {

            // A null author plus a non-null country selects the network lookup; with the sentinel
            // id no request is made and the row gets no name or image.
            if (userId != NO_VALUE) {
                authorGroup.setVisibility(View.VISIBLE);
                authorImage.setVisibility(View.VISIBLE);

                // The callback runs later on Retrofit's callback thread and writes into views
                // captured here; onFailure is empty, so a failed lookup leaves the row unfilled
                // and userId null.
                ApiClient.getInstance().getApi().getUserInfo(userId, false, false).enqueue(new Callback<UserBackend>() {
                    @Override
                    public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                        // Unsuccessful responses and empty bodies are ignored in the same way as
                        // failures.
                        if (response.isSuccessful() && response.body() != null) {
                            UserBackend user = response.body();
                            if (user.image != null && user.image.variations != null && user.image.variations.small_square != null) {
                                final RequestCreator builder = Picasso.get().load(user.image.variations.small_square);
                                builder.placeholder(R.drawable.thumbnail_placeholder);
                                builder.fit();
                                builder.centerCrop();
                                builder
                                        .transform(PicassoHelper.transformationCornerRadiusFive);
                                builder.into(authorImage, null);
                            }

                            authorName.setText(user.getAlias());
                            ReadMoreDialogFragment.this.userId = user.getId();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserBackend> call, Throwable t) {
                    }
                });

            }

        } else if (author != null) {
            authorGroup.setVisibility(View.VISIBLE);
            // Unlike the other branches, the image view is made visible only when a small-square
            // variation exists.
            if (author.image != null && author.image.variations != null && author.image.variations.small_square != null) {
                authorImage.setVisibility(View.VISIBLE);
                final RequestCreator builder = Picasso.get().load(author.image.variations.small_square);
                builder.placeholder(R.drawable.thumbnail_placeholder);
                builder.fit();
                builder.centerCrop();
                builder
                        .transform(PicassoHelper.transformationCornerRadiusFive);
                builder.into(authorImage, null);
            }
            authorName.setText(author.getAlias());
            ReadMoreDialogFragment.this.userId = author.getId();
        }

        // Attached in every case, including when no branch set userId.
        authorGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.profile.UserProfileActivity");
                // Read at click time rather than captured, so it reflects the latest value written
                // by any branch or by the async response.
                intent.putExtra("arg_user_id", ReadMoreDialogFragment.this.userId);
                getActivity().startActivity(intent);
            }
        });


        // Only a non-null date makes the date view visible and formats it with the app's default
        // locale.
        if (date != null) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(com.soltator.views.TextUtils.getTimeWithShortMonth(date, MainApplication.defaultLocale, getContext()));
        }
        titleView.setText(title);
        descriptionView.setText(text);

        // The inflated view becomes the whole dialog body; no buttons are added, so closing relies
        // on the close icon or the dialog's default cancel behaviour.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        builder.setView(view);

        return builder.create();
    }
}
