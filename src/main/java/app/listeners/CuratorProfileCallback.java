/*
 * Fills the editorial note's author byline and avatar from a profile request. On a successful
 * response it formats the curator's alias into a localized byline and loads the small square image
 * through Picasso with a profile transformation, fit and center crop, then a bordered
 * transformation. Failures and unsuccessful responses leave both views unchanged.
 */
package app.listeners;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.net.Uri;
import android.widget.TextView;

import com.soltator.activities.EditorNoteActivity;
import com.soltator.jsonModels.CountryManager;
import com.soltator.views.PicassoHelper;

import soltator.web.app.R;

public class CuratorProfileCallback implements Callback<CountryManager> {
    public final EditorNoteActivity activity;

    @Override
    public void onFailure(Call<CountryManager> call, Throwable th) {
    }

    public CuratorProfileCallback(EditorNoteActivity editorNoteActivity) {
        this.activity = editorNoteActivity;
    }

    @Override
    public void onResponse(Call<CountryManager> call, Response<CountryManager> apiResponse) {
        if (apiResponse.isSuccessful()) {
            CountryManager countryManager = apiResponse.body();
            TextView nameView = this.activity.expertNameView;
            Object[] formatArgs = new Object[1];
            // A missing user yields an empty alias, so the byline still renders with a blank name.
            formatArgs[0] = countryManager.user != null ? countryManager.user.getAlias() : "";
            nameView.setText(this.activity.getString(R.string.by_x_wine_curator_at_soltator, formatArgs));
            Picasso picasso = Picasso.get();
            // Each link in the user, image and variations chain is checked, so any missing part
            // gives a null Uri that is passed to Picasso as is.
            Uri smallSquare = (countryManager.user == null || countryManager.user.image == null || countryManager.user.image.variations == null) ? null : countryManager.user.image.variations.small_square;
            RequestCreator request = picasso.load(smallSquare);
            Transformation transformation = PicassoHelper.profileImageTransformation;
            request.transform(transformation);
            request.fit();
            request.centerCrop();
            // Transformations run in the order they were added: the profile transformation first,
            // the bordered one on its output.
            transformation = PicassoHelper.borderedProfileImageTransformation;
            request.transform(transformation);
            // With a null callback, the outcome of the image load is not reported back.
            request.into(this.activity.expertImage, null);
        }
    }
}
