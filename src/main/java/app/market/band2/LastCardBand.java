/*
 * Renders the static closing card of the market list. `load` reports success at once with a
 * placeholder object, because the card needs no data. The holder wires its show-me button to
 * `BandActionClickListener2`, and binding only records the impression.
 */
package app.market.band2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.loader.LoadCallback;
import app.market.band.BandAdapter;
import app.sections.BandContext;
import app.bands.MarketBandType;

import java.io.IOException;

/**
 * Last card of the market list.
 */
public class LastCardBand extends BandAdapter {
    public LastCardBand(BandContext sectionAdapter, FragmentActivity activity) {
        super(sectionAdapter);
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.LAST_CARD;
    }

    @Override
    public synchronized void load(LoadCallback callback) throws IOException {
        // A fresh object marks the band as loaded. Nothing reads its contents.
        callback.onLoaded(new Object());
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast fails fast if the list hands over a holder of another type.
        LastCardHolder holder = (LastCardHolder) viewHolder;
        trackShown(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LastCardHolder holder = new LastCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_last_card, parent, false));
        // The click listener receives the holder, so it can act on this particular card.
        holder.showMeButton.setOnClickListener(new BandActionClickListener2(holder));
        return holder;
    }

    @Override
    public String getAnalyticsName() {
        return "WE search";
    }

    public static class LastCardHolder extends RecyclerView.ViewHolder {
        public View showMeButton;

        public LastCardHolder(View view) {
            super(view);
            // The layout must contain a view with id `show_me`, otherwise this field is null and
            // `onCreateViewHolder` fails when setting the listener.
            showMeButton = view.findViewById(R.id.show_me);
        }
    }
}
