/*
 * Opens the grape detail screen for the grape in a list row. It first logs the grapes-button
 * analytics event, then starts the screen from the row's context with the grape id under
 * object_id.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.elbevik.activities.GrapePageDetailActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class GrapeClickListener implements View.OnClickListener {
  public final GrapesAdapter.GrapeViewHolder holder;
  public final Grape grape;

  public GrapeClickListener(GrapesAdapter.GrapeViewHolder holder, Grape grape) {
    this.holder = holder;
    this.grape = grape;
  }

  @Override
  public final void onClick(View view) {
    RecyclerView.ViewHolder holder = this.holder;
    Grape grape = this.grape;
    CoreApplication.instance
      .logEventWithPayload(Analytics.Event.WINE_BUTTON_GRAPES, new Serializable[0]);
    Intent intent = new Intent(holder.itemView.getContext(), GrapePageDetailActivity.class);
    intent.putExtra("object_id", grape.getId());
    holder.itemView.getContext().startActivity(intent);
  }
}
