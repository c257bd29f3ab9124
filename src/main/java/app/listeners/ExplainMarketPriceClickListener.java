/*
 * Closes the market price explanation popup on click through supportFinishAfterTransition, which
 * plays any reverse activity transition before the activity finishes.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ExplainMarketPricePopupActivity;

public final class ExplainMarketPriceClickListener implements View.OnClickListener {
    public final ExplainMarketPricePopupActivity activity;

    public ExplainMarketPriceClickListener(ExplainMarketPricePopupActivity explainMarketPricePopupActivity) {
        this.activity = explainMarketPricePopupActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.supportFinishAfterTransition();
    }
}
