/*
 * Orders critic review items by the rank of their critic, looked up in the reviews adapter's
 * critic cache.
 */
package app.vintage.details;

import com.soltator.databasemanager.vivinomodels.WineCritic;

import java.util.Comparator;

public final class CriticRankComparator implements Comparator {
  public final CriticReviewsAdapter host;

  public CriticRankComparator(CriticReviewsAdapter host) {
    this.host = host;
  }

  @Override
  public final int compare(Object first, Object second) {
    CriticReviewsAdapter host = this.host;

    // The comparator is raw, so any element that is not a CriticItem throws ClassCastException
    // here.
    CriticReviewsAdapter.CriticItem review1 = (CriticReviewsAdapter.CriticItem)first;
    CriticReviewsAdapter.CriticItem review2 = (CriticReviewsAdapter.CriticItem)second;

    WineCritic critic1 = host.criticCache.get(review1.getCriticId());
    WineCritic critic2 = host.criticCache.get(review2.getCriticId());

    // Ascending rank, for example ranks 3 and 7 give a negative result. If either critic is
    // missing from the cache the pair counts as equal.
    return critic1 != null && critic2 != null ? 
      Integer.compare(critic1.getRank(), critic2.getRank()) : 0;
  }
}
