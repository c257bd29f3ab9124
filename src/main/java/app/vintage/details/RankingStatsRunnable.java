/*
 * A Runnable that writes the adapter's world rank and region rank into a ranking card's stats
 * view, each formatted by the adapter. A value is left unchanged when the ranking, or that part of
 * it, is null.
 */
package app.vintage.details;

import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.views.WineRankingStatsCard;

public class RankingStatsRunnable implements Runnable {

  public final WineRankingAdapter adapter;
  public final WineRankingAdapter.WineRankingViewHolder card;

  public RankingStatsRunnable(WineRankingAdapter adapter,
      WineRankingAdapter.WineRankingViewHolder card) {
    this.adapter = adapter;
    this.card = card;
  }

  @Override public void run() {
    // adapter.ranking is read when the Runnable runs, not when it is built, so the card shows
    // whatever ranking the adapter holds at that moment.
    WineRankingAdapter adapter = this.adapter;
    VintageRanking vintageRanking = adapter.ranking;
    WineRankingStatsCard statsCard = this.card.statsCard;
    if (vintageRanking != null && vintageRanking.getGlobal() != null) {
      statsCard.setValueWorldRank(adapter.formatRank(vintageRanking.getGlobal()));
    }
    if (vintageRanking != null && vintageRanking.getRegion() != null) {
      statsCard.setValueRegionRank(adapter.formatRank(vintageRanking.getRegion()));
    }
  }
}
