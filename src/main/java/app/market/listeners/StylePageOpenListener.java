/*
 * Click handler that opens the style detail page for one style id and then records a read-more
 * event.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;

public final class StylePageOpenListener implements View.OnClickListener {

    public final TasteProfileSearchSignalBaseActivity activity;
    public final long styleId;
    public final String styleName;

    public StylePageOpenListener(TasteProfileSearchSignalBaseActivity activity, long styleId, String styleName) {
        this.activity = activity;
        this.styleId = styleId;
        this.styleName = styleName;
    }

    @Override
    public final void onClick(View view) {
        TasteProfileSearchSignalBaseActivity activity = this.activity;
        long styleId = this.styleId;
        String styleName = this.styleName;
        Intent intent = new Intent(activity, StylePageDetailActivity.class);
        // The detail page receives the style id as a long under object_id.
        intent.putExtra("object_id", styleId);
        activity.startActivity(intent);
        // Tracking happens after the launch, using the activity's type label and the stored style
        // name.
        activity.trackReadMore(activity.getTypeLabel(), styleName);
    }
}
