/*
 * Shows a profile image in the icon slot of an EditTextPreference whose text is the image URL.
 * setText stores the URL, and onBindViewHolder captures the icon view. refreshProfileImage loads
 * the image with Picasso only once both exist, so the two calls can happen in either order.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.soltator.views.PicassoHelper;

import soltator.web.app.R;

public class LogoPreference extends EditTextPreference {

    public ImageView iconView;
    public String imageUrl;

    public LogoPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LogoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LogoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoPreference(Context context) {
        super(context);
    }

    @Override
    public void setText(String imageUrl) {
        super.setText(imageUrl);
        // The URL is kept in a field so that a later bind can still load it.
        this.imageUrl = imageUrl;
        refreshProfileImage();
    }

    public final void refreshProfileImage() {
        // If the view is unbound or the URL is empty, the load is skipped and the icon keeps
        // whatever it currently shows.
        if(iconView != null && !TextUtils.isEmpty(imageUrl)) {
            RequestCreator requestCreator = Picasso.get().load(imageUrl);
            requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage());
            // fit scales the image to the view's measured size, and the profile transformation is
            // applied before it is displayed.
            requestCreator.fit();
            Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            requestCreator.transform(profileImageTransformation);
            requestCreator.into(iconView, null);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        iconView = (ImageView) holder.findViewById(android.R.id.icon);
        iconView.setVisibility(View.VISIBLE);
        holder.findViewById(R.id.icon_frame).setVisibility(View.VISIBLE);

        // The placeholder is set first, so a row bound without a URL still shows it.
        iconView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        refreshProfileImage();
    }
}
