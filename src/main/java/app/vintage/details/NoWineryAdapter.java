/*
 * A section adapter that inflates a static no-winery card and binds nothing to it, so the view
 * stays as it was created.
 */
package app.vintage.details;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import app.util.AppUtils;

import soltator.web.app.R;

public class NoWineryAdapter extends BaseSectionAdapter {

  public NoWineryAdapter(AdapterConfig config, FragmentActivity activity, long vintageId,
      Long wineryId) {
    super(config);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int section) {
    // The cast throws if the holder did not come from onCreateViewHolder below.
    NoWineryViewHolder wh = (NoWineryViewHolder) holder;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new NoWineryViewHolder(AppUtils.inflateLayout(parent, R.layout.no_winery_card_layout, parent, false));
  }

  public class NoWineryViewHolder extends RecyclerView.ViewHolder {
    public NoWineryViewHolder(View inflate) {
      super(inflate);
      // The card's add button is hidden as soon as the holder is built, so the card offers no
      // action, and binding never shows the button again.
      inflate.findViewById(R.id.no_winery_add).setVisibility(View.GONE);
    }
  }
}
