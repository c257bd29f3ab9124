package app.listeners;

import android.net.Uri;
import android.widget.TextView;

import com.soltator.activities.EditorNoteActivity;
import com.soltator.jsonModels.CountryManager;
import com.soltator.views.PicassoHelper;

import soltator.web.app.R;

/**
 * Shows the curator's alias and avatar; failures are ignored.
 */
public class CuratorProfileCallback implements w.f<CountryManager> {
    public final EditorNoteActivity activity;

    @Override
    public void k(w.d_2<CountryManager> call, Throwable th) {
    }

    public CuratorProfileCallback(EditorNoteActivity editorNoteActivity) {
        this.activity = editorNoteActivity;
    }

    @Override
    public void w(w.d_2<CountryManager> call, w.a0_2<CountryManager> apiResponse) {
        if (apiResponse.a()) {
            CountryManager countryManager = apiResponse.b;
            TextView nameView = this.activity.expertNameView;
            Object[] objArr = new Object[1];
            // A missing user gives an empty alias but still fills in the text.
            objArr[0] = countryManager.user != null ? countryManager.user.getAlias() : "";
            nameView.setText(this.activity.getString(R.string.by_x_wine_curator_at_soltator, objArr));
            d.q.a.v_2 picasso = d.q.a.v_2.d();
            // Any missing link in the chain gives a null URI for the loader.
            Uri smallSquare = (countryManager.user == null || countryManager.user.image == null || countryManager.user.image.variations == null) ? null : countryManager.user.image.variations.small_square;
            d.q.a.z_2 request = picasso.f(smallSquare);
            d.q.a.g0 transformation = PicassoHelper.profileImageTransformation;
            // The profile transformation is added first and the bordered one second, so the border
            // goes on last.
            request.b.c(transformation);
            request.d_5 = true;
            request.a();
            transformation = PicassoHelper.borderedProfileImageTransformation;
            request.b.c(transformation);
            request.j(this.activity.expertImage, null);
        }
    }
}
