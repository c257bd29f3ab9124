/*
 * Opens the image view through ViewUtils for the given uri when clicked, passing the wine header
 * image view along.
 */
package app.listeners;

import android.net.Uri;
import android.view.View;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.views.ViewUtils;

public class WineImageClickListener implements View.OnClickListener {

    public final WineListForChangeWine wine;
    public final Uri imageUri;

    public WineImageClickListener(WineListForChangeWine wine, Uri imageUri) {
        this.wine = wine;
        this.imageUri = imageUri;
    }

    @Override
    public void onClick(View v) {
        // A null uri makes the click do nothing.
        if (imageUri != null)
            ViewUtils.startShowImageActivity(wine, imageUri.toString(), wine.headerImage, null);
    }
}
