package app.listeners;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;

import w.a0_2;
import w.d_2;
import w.f;

public class TalleLiaCallback implements f<List<WineHighlightBackend>> {
    public final TalleLiaActivity activity;
    public final long firstId;
    public final long secondId;

    public TalleLiaCallback(TalleLiaActivity talleLiaActivity, long j2, long j3) {
        this.activity = talleLiaActivity;
        this.firstId = j2;
        this.secondId = j3;
    }

    @Override // w.f
    public void k(d_2<List<WineHighlightBackend>> call, Throwable t) {
        TalleLiaActivity.loadCheckoutPrices(this.activity, this.firstId, this.secondId, null);
    }

    @Override // w.f
    public void w(d_2<List<WineHighlightBackend>> call, a0_2<List<WineHighlightBackend>> response) {
        // A response without success status also gives null highlights.
        List list = response.a() ? response.b : null;
        TalleLiaActivity.loadCheckoutPrices(this.activity, this.firstId, this.secondId, list);
    }
}
