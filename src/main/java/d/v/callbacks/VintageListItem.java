/*
 * Exposes one vintage list entry through getters only, flattening wine, winery, region, price,
 * review, wishlist, upload, match and social-count data. It also hands out the underlying Vintage,
 * UserVintage and LabelScan models for callers that need whole objects. No setters exist, so
 * implementations decide where each value comes from.
 */
package d.v.callbacks;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Currency;
import java.util.Date;
import java.util.List;

public interface VintageListItem {

  public Date getCreatedAt();

  public String getPersonalNote();

  public String getVintageYear();

  public String getWineName();

  public int getCellarCount();

  public Date getWishlistedAt();

  public boolean isFeatured();

  public float getStatisticsRatingsAverage();

  public String getReviewNote();

  // Image URL
  public Uri getImageUri();

  /**
   * Boxed Float, unlike the primitive getPriceAmount, so null is a permitted return value.
   */
  public Float getVCPrice();

  public Currency getPriceCurrency();

  public int getPriceBottleQuantity();

  public String getPricePlaceName();

  public float getReviewRating();

  public String getRegionName();

  public String getWineryName();

  public Currency getCurrency();

  public double getPriceAmount();

  public String getPlaceName();

  public Date getReviewDate();

  public String getCountryCode();

  public float getMedianAmount();

  public List<String> getExpertReviewerInitials();

  public List<Integer> getExpertReviewPoints();

  public String getActionType();

  public boolean isWishListed();

  public Uri getUserImage();

  public UploadStatus getUploadStatus();

  public LabelScan getLabelScan();

  public MatchStatus getMatchStatus();

  public Vintage getVintage();

  public UserVintage getUserVintage();

  /**
   * Both review ids are primitive longs, so implementations cannot signal absence with null.
   */
  public long getLocalReviewId();

  public long getReviewId();

  /**
   * Likes and comments counts are boxed Integers, so null is a permitted return value.
   */
  public Integer getLikesCount();
  public Integer getCommentsCount();
}
