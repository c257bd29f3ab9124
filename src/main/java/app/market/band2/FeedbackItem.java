/*
 * Band that shows a static thank-you layout with no bound data and passes errors straight to the
 * supplied callback.
 */
package app.market.band2;

import app.sections.BandContext;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.market.band.BandAdapter;

import soltator.web.app.R;

import app.bands.MarketBandType;
import app.callbacks.BandCallback;

import java.io.IOException;

public class FeedbackItem extends BandAdapter {

    public FeedbackItem(BandContext bandContext) {
        super(bandContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.thanks_for_your_feedback, parent, false);
        return new FeedbackViewHolder(v);
    }

    /**
     * Declared synchronized and able to throw IOException, but it only forwards to
     * callback.onError.
     */
    @Override
    public synchronized void handleError(BandCallback callback) throws IOException {
        callback.onError();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the cast happens; the layout needs no binding, and a holder of another type would
        // throw ClassCastException here.
        FeedbackViewHolder vh = (FeedbackViewHolder)holder;
    }

    @Override
    public String getBandTitle() {
        // Fixed English text rather than a string resource, unlike the layout's content.
        return "Thanks for your feedback";
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.THANKS_FOR_YOUR_FEEDBACK;
    }

    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public FeedbackViewHolder(View itemView) {
            super(itemView);
        }
    }
}
