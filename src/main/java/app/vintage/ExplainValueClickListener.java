/*
 * Opens the value-for-money explanation popup when a view is clicked, passing the highlight's wine
 * style name, average rating, average price and median price to it as intent extras.
 */
package app.vintage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
public final class ExplainValueClickListener implements View.OnClickListener {
    public final HighlightsHelper.Highlight shareData;
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        HighlightsHelper.Highlight share = this.shareData;
        Intent intent = new Intent();
        // The target is named by a string, so the compiler does not check that this activity class
        // exists.
        intent.setClassName(context, "com.soltator.activities.ExplainValueForMoneyPopupActivity");
        Bundle extras = new Bundle();
        extras.putString("wine_style", share.wineStyle.getName());
        extras.putFloat("rating", share.ratingsAverage);
        // price and usual_price carry averagePrice and medianPrice as the strings they already
        // are.
        extras.putString("price", share.averagePrice);
        extras.putString("usual_price", share.medianPrice);
        intent.putExtras(extras);
        context.startActivity(intent, (Bundle) null);
    }

    public ExplainValueClickListener(Activity activity, HighlightsHelper.Highlight shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }
}
