package app.vintage.details;

import com.soltator.databasemanager.vivinomodels.WineCritic;

import java.util.Comparator;

/**
 * Orders reviews by critic rank, ascending.
 */
public final class CriticRankComparator implements Comparator {
  public final CriticReviewsAdapter host;

  public CriticRankComparator(CriticReviewsAdapter host) {
    this.host = host;
  }

  @Override
  public final int compare(Object obj1, Object obj2) {
    CriticReviewsAdapter host = this.host;

    CriticReviewsAdapter.CriticReviewData review1 = (CriticReviewsAdapter.CriticReviewData)obj1;
    CriticReviewsAdapter.CriticReviewData review2 = (CriticReviewsAdapter.CriticReviewData)obj2;

    WineCritic critic1 = host.criticRepository.findById(review1.getWineCriticId());
    WineCritic critic2 = host.criticRepository.findById(review2.getWineCriticId());

    // If either critic is unknown the pair compares equal, which can break transitivity while
    // sorting.
    return critic1 != null && critic2 != null ? 
      Integer.compare(critic1.getRank(), critic2.getRank()) : 0;
  }
}
