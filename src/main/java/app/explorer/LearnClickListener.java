/*
 * Handles the learn button of a GarvoDexAdapter. It logs SEARCH_BUTTON_LEARN with the grape or
 * regional style and its id, then opens the matching grape or style page with that id as
 * "object_id". Grape comes before style in both the event and the destination. If neither is set,
 * the event is logged with a null type and id, and no screen opens.
 */
package app.explorer;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class LearnClickListener implements View.OnClickListener {
    public final GarvoDexAdapter adapter;

    public LearnClickListener(GarvoDexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        String type;
        GarvoDexAdapter adapter = this.adapter;
        Analytics.Event event = Analytics.Event.SEARCH_BUTTON_LEARN;
        Serializable[] payload = new Serializable[4];
        payload[0] = "Type";
        Intent intent = null;
        if (adapter.grape != null) {
            type = "Grape";
        } else {
            type = adapter.wineStyle != null ? "Regional Style" : null;
        }
        payload[1] = type;
        payload[2] = "Object ID";
        Long objectId = null;
        if (adapter.grape != null) {
            objectId = adapter.grape.getId();
        } else if (adapter.wineStyle != null) {
            objectId = adapter.wineStyle.getId();
        }
        payload[3] = objectId;
        CoreApplication.instance.logEventWithPayload(event, payload);
        if (adapter.grape != null) {
            intent = new Intent(adapter.activity, GrapePageDetailActivity.class);
            intent.putExtra("object_id", adapter.grape.getId());
        } else if (adapter.wineStyle != null) {
            intent = new Intent(adapter.activity, StylePageDetailActivity.class);
            intent.putExtra("object_id", adapter.wineStyle.getId());
            // The style page opens with its description collapsed and gets this adapter's simple
            // class name as "from". The grape page receives only the id.
            intent.putExtra("IS_DESCRIPTION_EXPANDED", false);
            intent.putExtra("from", GarvoDexAdapter.class.getSimpleName());
        }
        // The intent is null only when the adapter has neither a grape nor a style.
        if (intent != null) {
            adapter.activity.startActivity(intent);
        }
    }
}
