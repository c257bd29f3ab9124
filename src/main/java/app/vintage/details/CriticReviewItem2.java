package app.vintage.details;

import com.soltator.databasemanager.vivinomodels.WineCriticReview;

/**
 * Shows a WineCriticReview as CriticReviewData; the adapter argument is not stored.
 */
public class CriticReviewItem2 implements CriticReviewData {
   public final WineCriticReview review;

   public CriticReviewItem2(CriticReviewsAdapter adapter, WineCriticReview review) {
      this.review = review;
   }

   @Override
   public int getScoreNormalized() {
      return this.review.getScore_normalized();
   }

   @Override
   public Long getWineCriticId() {
      return this.review.getWine_critic_id();
   }

   @Override
   public String getScore() {
      return this.review.getScore();
   }

   /**
    * This item never has a subtitle or note; both return null.
    */
   @Override
   public String getSubtitle() {
      return null;
   }

   @Override
   public String getNote() {
      return null;
   }
}
