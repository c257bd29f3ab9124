/*
 * Preference row with an optional background image and an action button. The caller fills
 * imageUrl, titleResId and clickListener before the row is bound. Binding picks one of two looks
 * depending on whether a URL is set.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;


import soltator.web.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class ProfileBackgroundPreference extends Preference {

	public ImageView backgroundImageView;
	public TextView actionView;
	public String imageUrl;
	public int titleResId;
	public View.OnClickListener clickListener;

	public ProfileBackgroundPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		backgroundImageView = (ImageView) holder.findViewById(R.id.background_image_view);
		actionView = (TextView) holder.findViewById(R.id.action);
		// A non-empty URL shows the image, loaded by Picasso, fitted and centre-cropped into the
		// view, and styles the button white with the white gallery icon. A null or empty URL hides
		// the image and uses the ruby button shape, colour and plain gallery icon.
		if(!TextUtils.isEmpty(imageUrl)){
			backgroundImageView.setVisibility(View.VISIBLE);
			RequestCreator requestBuilder = Picasso.get().load(imageUrl);
			requestBuilder.fit();
			requestBuilder.centerCrop();
			// A null callback means the result of the image load is not watched.
			requestBuilder.into(backgroundImageView, null);
			actionView.setBackgroundResource(R.drawable.change_background_shape);
			actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gallery_white_20pt, 0, 0, 0);
			actionView.setTextColor(holder.itemView.getContext().getColor(R.color.white));
		} else {
			backgroundImageView.setVisibility(View.GONE);
			actionView.setBackgroundResource(R.drawable.fancy_price_button_shape);
			actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gallery_20pt, 0, 0, 0);
			actionView.setTextColor(holder.itemView.getContext().getColor(R.color.ruby_bold));
		}
		// titleResId must name a real string resource; its default of 0 makes setText throw
		// Resources.NotFoundException.
		actionView.setText(titleResId);
		actionView.setOnClickListener(clickListener);
	}
}
