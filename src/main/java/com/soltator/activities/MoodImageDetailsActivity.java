/*
 * Shows a full-screen image with a caption for one vintage loaded from the database by
 * "VINTAGE_ID". The REGION type takes the region's wine image and name. Either winery type, or a
 * missing type extra, takes the winery's background image and name. Tapping the image closes the
 * screen with its transition.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.Region;
import com.squareup.picasso.Picasso;

import app.database.WineDatabaseHelper;
import app.vintage.VintageHelper;
import soltator.web.app.R;

/**
 * The wine page's mood image full screen: the winery's picture or the region's, with its
 * name ("mood image type", "VINTAGE_ID").
 */
public class MoodImageDetailsActivity extends BaseFragmentActivity {

    /**
     * What the wine page's mood image shows.
     */
    public enum MoodImageType {
        WINERY_IMAGE("Winery image"),
        WINERY_VIDEO("Winery video"),
        REGION("Region");

        /** The name analytics events give the image type. */
        public final String label;

        MoodImageType(String label) {
            this.label = label;
        }
    }

    public MoodImageType moodImageType;
    public Vintage vintage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood_image_details);
        moodImageType = (MoodImageType) getIntent().getSerializableExtra("mood image type");
        vintage = WineDatabaseHelper.getVintageDao().load(getIntent().getLongExtra("VINTAGE_ID", 0));
        ImageView imageView = (ImageView) findViewById(R.id.mood_image);
        TextView captionView = (TextView) findViewById(R.id.mood_caption);
        // The close tap is wired before the early return, so a screen with no vintage or wine can
        // still be dismissed.
        imageView.setOnClickListener(v -> supportFinishAfterTransition());
        // Without a vintage or its local wine nothing is loaded, and the image and caption stay as
        // the layout left them.
        if (vintage == null || vintage.getLocal_wine() == null) {
            return;
        }
        WineImage image = null;
        // A null type, as when the extra is missing, is not REGION and so takes the winery branch
        // along with both winery types.
        if (moodImageType == MoodImageType.REGION) {
            Region region = vintage.getLocal_wine().getLocal_region();
            if (region != null) {
                image = region.getWineImage();
                captionView.setText(region.getName());
            }
        } else {
            Winery winery = vintage.getLocal_wine().getLocal_winery();
            if (winery != null) {
                image = winery.getBackgroundImage();
                captionView.setText(winery.getName());
            }
        }
        // With no image no Picasso request is made, though the caption may already be set; Picasso
        // loads the large variation into the view asynchronously.
        if (image != null) {
            Picasso.get().load(VintageHelper.getVariationLargeUri(image)).into(imageView);
        }
    }
}
