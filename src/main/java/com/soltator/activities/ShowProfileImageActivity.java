/*
 * Shows a profile image in a rounded card that is the shared-element target. The enter transition
 * is postponed until Picasso reports. "local_image_path" is used when non-empty; otherwise
 * "image_url" is used when present. Each load callback restarts the transition. A tap on the
 * background goes back, while taps on the card are swallowed so they do not close the screen.
 */
package com.soltator.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.soltator.views.R;
import com.soltator.views.helpers.BitmapFromFile;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ShowProfileImageActivity extends BaseActivity {
    public static final String TAG = ShowProfileImageActivity.class.getSimpleName();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_profile_image);
        
        final ImageView image = (ImageView) findViewById(R.id.imageview);
        // The transition name sits on the card, not on the inner image view, so the card is what
        // animates in.
        findViewById(R.id.cardview).setTransitionName("EXTRA_IMAGE");
        supportPostponeEnterTransition();
        
        String imageUrl = getIntent().getStringExtra("image_url");
        final String localImagePath = getIntent().getStringExtra("local_image_path");
        
        com.makeramen.roundedimageview.RoundedTransformationBuilder transformationBuilder = new com.makeramen.roundedimageview.RoundedTransformationBuilder();
        transformationBuilder.cornerRadiusDp(10.0F);
        transformationBuilder.oval(false);
        com.squareup.picasso.Transformation transformation = transformationBuilder.build();
        
        // A non-empty local path wins even when an image URL is also supplied.
        if(!TextUtils.isEmpty(localImagePath)) {                    
            RequestCreator builder = Picasso.get().load(localImagePath);
            builder.transform(transformation);
            builder.noFade();
            builder.fit();
            builder.centerCrop();
            
            builder.into(image, new Callback() {
                
                @Override
                public void onSuccess() {
                    supportStartPostponedEnterTransition();
                }
                
                @Override
                public void onError(Exception e) {
                    // If Picasso cannot load the path, it is decoded directly as a file; a null
                    // bitmap leaves the image view unchanged.
                    Bitmap bitmap = BitmapFromFile.getBitmapFromPath(localImagePath);
                    if(bitmap != null) {
                        image.setImageBitmap(bitmap);
                    }
                    supportStartPostponedEnterTransition();
                }
            });
        } else if(imageUrl != null) {
            RequestCreator builder = Picasso.get().load(imageUrl);
            builder.noFade();
            builder.fit();
            builder.centerCrop();
            builder.transform(transformation);
            builder.into(image, new Callback() {
                
                @Override
                public void onSuccess() {
                    supportStartPostponedEnterTransition();
                }
                
                @Override
                public void onError(Exception e) {
                    // There is no fallback for URLs, but the transition is still started so the
                    // screen does not wait on a failed load.
                    supportStartPostponedEnterTransition();
                }
            });
        }
        
        findViewById(R.id.cardview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes taps on the image so they do not reach the background's close handler
            }
        });
        
        // The root view's tap goes back; the card's own empty listener keeps taps on the image
        // from reaching this one.
        findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
