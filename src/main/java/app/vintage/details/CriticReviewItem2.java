package app.vintage.details;

import com.soltator.databasemanager.vivinomodels.WineCriticReview;

/**
 * Shows a WineCriticReview as a critic item; the adapter argument is not stored.
 */
public class CriticReviewItem2 implements CriticReviewsAdapter.CriticItem {
   public final WineCriticReview review;

   public CriticReviewItem2(CriticReviewsAdapter adapter, WineCriticReview review) {
      this.review = review;
   }

   @Override
   public int getPriority() {
      return this.review.getScore_normalized().intValue();
   }

   @Override
   public Long getCriticId() {
      return this.review.getWine_critic_id();
   }

   @Override
   public String getScore() {
      return String.valueOf(this.review.getScore());
   }

   /**
    * This item never has a quote or tasting note; both return null.
    */
   @Override
   public String getQuote() {
      return null;
   }

   @Override
   public String getTastingNote() {
      return null;
   }
}
