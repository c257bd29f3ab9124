/*
 * Counts down to an offer's expiry and shows the time left in three value and unit text pairs.
 * Under one day it shows hours, minutes and seconds; from one day up it shows days, hours and
 * minutes. The whole container is hidden when the count reaches zero. Display errors are reported
 * to Crashlytics instead of being thrown.
 */
package app.vintage.details;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class OfferExpiryTimer extends CountDownTimer {
  public final TextView primaryValueView;
  public final TextView secondValueView;
  public final TextView thirdValueView;
  public final TextView primaryUnitView;
  public final TextView secondUnitView;
  public final TextView thirdUnitView;
  public final View container;

  /**
   * The host argument is not kept; only the six text views and the container are stored.
   */
  public OfferExpiryTimer(BuyItemAdapter host, 
    long millisInFuture, 
    long countDownInterval, 
    TextView primaryValueView, 
    TextView secondValueView, 
    TextView thirdValueView, 
    TextView primaryUnitView, 
    TextView secondUnitView, 
    TextView thirdUnitView, 
    View container) {
      super(millisInFuture, countDownInterval);
      this.primaryValueView = primaryValueView;
      this.secondValueView = secondValueView;
      this.thirdValueView = thirdValueView;
      this.primaryUnitView = primaryUnitView;
      this.secondUnitView = secondUnitView;
      this.thirdUnitView = thirdUnitView;
      this.container = container;
  }

  /**
   * Pads 0 to 9 to two digits, so 5 becomes 05 while 12 stays 12. Negative values are not padded.
   */
  public final String formatTwoDigits(long value) {
    return 0 <= value && value < 10 ? 
      AppUtils.concatLong("0", value) : 
        Long.toString(value);
  }

  @Override
  public void onFinish() {
    try {
      // The expiry block disappears and frees its layout space once the offer ends.
      this.container.setVisibility(View.GONE);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
    try {
      // Each total is a whole count from the one before it, and the modulo steps below turn totals
      // into clock fields.
      long totalSeconds = millisUntilFinished / 1000L;
      long totalMinutes = totalSeconds / 60L;
      long totalHours = totalMinutes / 60L;
      long totalDays = totalHours / 24L;
      // Under a day: hours/min/sec, otherwise days/hours/min.
      if (totalDays < 1L) {
        this.primaryValueView.setText(this.formatTwoDigits(totalHours % 24L));
        this.secondValueView.setText(this.formatTwoDigits(totalMinutes % 60L));
        this.thirdValueView.setText(this.formatTwoDigits(totalSeconds % 60L));
        // Exactly one hour takes the singular unit; zero and two or more take the plural.
        if (totalHours == 1L) {
          this.primaryUnitView.setText(R.string.wine_page_offer_expiry_time_unit_hour);
        } else {
          this.primaryUnitView.setText(R.string.wine_page_offer_expiry_time_unit_hours);
        }
        this.secondUnitView.setText(R.string.wine_page_offer_expiry_time_unit_min);
        this.thirdUnitView.setText(R.string.wine_page_offer_expiry_time_unit_sec);
        return;
      } else {
        this.primaryValueView.setText(this.formatTwoDigits(totalDays));
        this.secondValueView.setText(this.formatTwoDigits(totalHours % 24L));
        this.thirdValueView.setText(this.formatTwoDigits(totalMinutes % 60L));
        if (totalDays == 1L) {
          this.primaryUnitView.setText(R.string.wine_page_offer_expiry_time_unit_day);
        } else {
          this.primaryUnitView.setText(R.string.wine_page_offer_expiry_time_unit_days);
        }
        // In the day layout the second and third slots show hours and minutes, so their unit
        // labels change too.
        this.secondUnitView.setText(R.string.wine_page_offer_expiry_time_unit_hour);
        this.thirdUnitView.setText(R.string.wine_page_offer_expiry_time_unit_min);
      }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }
}
