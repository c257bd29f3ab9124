/*
 * A section adapter that shows one static prompt card. A click anywhere on the card goes to
 * DetailsActionClickListener, which is built with this adapter and so can reach the public
 * WhereDidYouGetItListener field. Binding does nothing to the card.
 */
package app.vintage.details;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import app.util.AppUtils;

import soltator.web.app.R;

public class WhereDidYouGetItAdapter extends BaseSectionAdapter {
  public WhereDidYouGetItListener listener;

  public WhereDidYouGetItAdapter(AdapterConfig config, WhereDidYouGetItListener listener) {
    super(config);
    this.listener = listener;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int section) {
    EmptyViewHolder vh = (EmptyViewHolder) holder;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    RecyclerView.ViewHolder vh =
        new EmptyViewHolder(AppUtils.inflateLayout(parent, R.layout.wheredidyougetit, parent, false));
    // The listener is attached once, when the holder is created rather than in onBindViewHolder,
    // so recycled holders keep it.
    vh.itemView.setOnClickListener(new DetailsActionClickListener(this));
    return vh;
  }

  /**
   * The host supplies this callback through the constructor. The field that holds it is public and
   * not final.
   */
  public interface WhereDidYouGetItListener {
    void onLearnMoreClick();
  }

  public static class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View inflateLayout) {
      super(inflateLayout);
    }
  }
}
