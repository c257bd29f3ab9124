/*
 * Shows one image full screen as the target of a shared-element transition. onCreate postpones the
 * enter transition, loads "image_url" through Picasso with rounded corners, and restarts the
 * transition from both Picasso callbacks, so success and error each end the postponement. When the
 * load fails and "local_image" is set, the URL is decoded as a file path instead. An optional
 * ShowImageArgs extra, "model", decides whether a wishlist toggle and a checkout price button
 * appear, and both listeners receive those args.
 */
package com.soltator.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.R;
import com.soltator.views.helpers.BitmapFromFile;

import app.database.WineDatabaseHelper;
import app.listeners.ShowImageBackClickListener;
import app.listeners.ShowImageQuantityClickListener;
import app.listeners.WishlistToggleListener;
import app.vintage.TrackingSource;
import app.vintage.UserVintageUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;

public class ShowImageActivity extends BaseActivity {

    public static final String TAG = ShowImageActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image);

        final ImageView imageView = (ImageView) findViewById(R.id.imageview);
        // The transition name has to match the one the launching screen gave its view, or the
        // shared-element animation has nothing to pair with.
        findViewById(R.id.imageview).setTransitionName("EXTRA_IMAGE");
        // Held back until Picasso reports, so the zoom animates the loaded image and not an empty
        // view.
        supportPostponeEnterTransition();

        TransitionInflater inflater = TransitionInflater.from(this);
        Transition transition = inflater.inflateTransition(R.transition.thumbnail_overshoot_zoom);
        getWindow().setSharedElementEnterTransition(transition);

        final String imageUrl = getIntent().getStringExtra("image_url");
        // Defaults to cached; passing false makes Picasso neither read this image from nor store
        // it in the memory cache.
        boolean cached = getIntent().getBooleanExtra("cached", true);
        final boolean localImage = getIntent().getBooleanExtra("local_image", false);
        // Absent when the caller sends no "model" extra; a null here hides both the wishlist
        // toggle and the checkout view.
        final ShowImageArgs showImageArgs = (ShowImageArgs) getIntent().getSerializableExtra("model");

        com.makeramen.roundedimageview.RoundedTransformationBuilder transformationBuilder = new com.makeramen.roundedimageview.RoundedTransformationBuilder();
        // Corners are rounded by 10dp and the image is not made oval.
        transformationBuilder.cornerRadiusDp(10.0F);
        transformationBuilder.oval(false);
        com.squareup.picasso.Transformation transformation = transformationBuilder.build();

        RequestCreator imageRequest = Picasso.get().load(imageUrl);
        if (!cached) {
            imageRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        imageRequest.transform(transformation);
        imageRequest.noFade();
        // fit waits for the view to be measured, and centerCrop then fills it, cropping any
        // overflow.
        imageRequest.fit();
        imageRequest.centerCrop();
        imageRequest.into(imageView, new Callback() {

            @Override
            public void onSuccess() {
                supportStartPostponedEnterTransition();

            }

            @Override
            public void onError(Exception e) {
                // For local images, imageUrl is a file path, so a direct decode can still show it;
                // a null bitmap leaves the view as it was.
                if (localImage) {
                    Bitmap bitmap = BitmapFromFile.getBitmapFromPath(imageUrl);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
                supportStartPostponedEnterTransition();
            }
        });
        findViewById(R.id.imageview).setOnClickListener(
                new ShowImageBackClickListener(ShowImageActivity.this));
        ToggleButton wishlist = (ToggleButton) findViewById(R.id.wish_list);
        // Both the args and vintageId are required; the vintage row for that id is expected to
        // exist, since its id is read right away.
        if(showImageArgs != null && showImageArgs.vintageId != null) {
            final UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(showImageArgs.userVintageId );
            final Vintage vintage = WineDatabaseHelper.getVintageDao().load(showImageArgs.vintageId);
            wishlist.setVisibility(View.VISIBLE);
            final UserVintage vintageUserVintage = UserVintageUtils.findByVintageId(vintage.getId());
            // The checked state comes from the user vintage found by vintage id, while the one
            // loaded by userVintageId goes to the toggle listener.
            wishlist.setChecked(UserVintageUtils.isWishlisted(vintageUserVintage, vintage));
            // Attached after setChecked, so setting the initial state does not fire the listener.
            wishlist.setOnCheckedChangeListener(new WishlistToggleListener(vintage, showImageArgs, userVintage));
        } else {
            wishlist.setVisibility(View.GONE);
        }

        FancyPriceView checkoutView = (FancyPriceView) findViewById(R.id.checkout);
        // Every link of the chain must be present, and the price type must be vc or xdo; any other
        // type, or any missing piece, hides the checkout view.
        if (showImageArgs != null && showImageArgs.checkoutPrice != null && showImageArgs.vintageId != null && showImageArgs.priceAvailability != null && showImageArgs.priceAvailability.price != null && (PriceAvailabilityType.vc.equals(showImageArgs.priceAvailability.price.type) || PriceAvailabilityType.xdo.equals(showImageArgs.priceAvailability.price.type))) {
            checkoutView.setPrice(showImageArgs.checkoutPrice);
            checkoutView.setVisibility(View.VISIBLE);
            checkoutView.setOnClickListener(new ShowImageQuantityClickListener(this, showImageArgs));
        } else {
            checkoutView.setVisibility(View.GONE);
        }
    }


    /**
     * Passed as the "model" Intent extra, so it is Serializable; Java serialization succeeds only
     * if each field's type can be serialized too. Fields are final and set once, and boxed Longs
     * let a missing id be null.
     */
    public static class ShowImageArgs implements Serializable {

        public final PriceAvailabilityBackend priceAvailability;
        public final Long vintageId;
        public final Long userVintageId;
        public final CheckoutPriceBackend checkoutPrice;
        public final Long listId;
        public final Long ownerId;
        public final String imageUrl;
        public final String localImagePath;
        public final TrackingSource priceInfo;

        public ShowImageArgs(PriceAvailabilityBackend priceAvailability, Long vintageId, Long userVintageId, CheckoutPriceBackend checkoutPrice, Long listId, Long ownerId, String imageUrl, String localImagePath, TrackingSource priceInfo) {
            this.priceAvailability = priceAvailability;
            this.vintageId = vintageId;
            this.userVintageId = userVintageId;
            this.checkoutPrice = checkoutPrice;
            this.listId = listId;
            this.ownerId = ownerId;
            this.imageUrl = imageUrl;
            this.localImagePath = localImagePath;
            this.priceInfo = priceInfo;
        }
    }

}
