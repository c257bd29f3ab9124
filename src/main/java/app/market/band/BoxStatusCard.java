/*
 * Fills the your-box card for a wine club subscription according to the next box's status. A
 * scheduled box shows the full card with a formatted date, the stored logo and a skip deadline. A
 * skipped box shows a message, an on-hold icon and the skip view. A box with a generation issue
 * shows a delayed message and a contact button. The holder's views and the showMessage helper come
 * from the YourBoxBinder base, and this class only overrides bindOptions.
 */
package app.market.band;

import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import soltator.web.app.R;
import com.soltator.views.PicassoHelper;

import app.market.adapters.ClubSubscriptionAdapter;

import app.recycler.binding.AdapterConfig;

import java.text.SimpleDateFormat;

public class BoxStatusCard extends YourBoxBinder {
    public BoxStatusCard(AdapterConfig helper, AppCompatActivity appCompatActivity, WineClub wineClub, WineClubSubscriptionInfo wineClubSubscriptionInfo, ClubSubscriptionAdapter.ActionListener actionListener) {
        super(helper, appCompatActivity, wineClub, wineClubSubscriptionInfo, actionListener);
    }

    @Override
    public void bindOptions(YourBoxViewHolder holder) {
        // When there is no next box, nothing is bound. Any status other than the three handled
        // below also leaves the holder untouched by this method.
        if (subscriptionInfo.boxNext != null) {
            if (BoxStatus.SCHEDULED.equals(subscriptionInfo.boxNext.status)) {
                // Stays empty when the box has no scheduled date, and both strings below are then
                // formatted with that empty value.
                String scheduledDate = "";
                if (subscriptionInfo.boxNext.scheduledFor != null) {
                    // getBestDateTimePattern orders month and day for the locale. The skeleton MMM
                    // d gives Mar 5 in a US locale and 5 Mar in a British one.
                    scheduledDate = new SimpleDateFormat(DateFormat.getBestDateTimePattern(MainApplication.defaultLocale2, "MMM d"), MainApplication.defaultLocale2).format(subscriptionInfo.boxNext.scheduledFor);
                }
                holder.messageView.setText(activity.getString(R.string.box_status_scheduled_message, new Object[]{scheduledDate}));
                // The scheduled state shows the full card.
                holder.messageView.setVisibility(View.VISIBLE);
                holder.headerView.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.logoView.setVisibility(View.VISIBLE);
                holder.actionView.setVisibility(View.VISIBLE);
                holder.footerView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);
                // The logo URL comes from the wine list preferences. If no URL is stored, the logo
                // view is still made visible but keeps whatever image it already had.
                String logoUrl = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
                if (logoUrl != null) {
                    // Each RequestCreator method configures the same request, so separate calls
                    // build one load. fit postpones the load until the view has been measured, and
                    // into must be called on the main thread.
                    RequestCreator request = Picasso.get().load(logoUrl);
                    request.transform(PicassoHelper.profileImageTransformation);
                    request.fit();
                    request.centerCrop();
                    request.transform(PicassoHelper.borderedProfileImageTransformation);
                    request.placeholder(PicassoHelper.getUserPlaceholderImage());
                    request.into(holder.logoView, null);
                }
                holder.tipView.setVisibility(View.VISIBLE);
                // The same formatted date fills the skip-deadline text, so the scheduled date
                // itself is shown as the last day to skip.
                holder.dateView.setText(activity.getString(R.string.you_have_until_x_to_skip, new Object[]{scheduledDate}));
                holder.dateView.setVisibility(View.VISIBLE);
            } else if (BoxStatus.SKIPPED.equals(subscriptionInfo.boxNext.status)) {
                // The skipped and delayed states both pass the cork colours to showMessage and
                // then reveal their own icon.
                showMessage(holder, R.string.you_skipped_this_box, R.color.cork_bright, R.color.cork_bold, R.string.next_box_status_skipped_message);
                holder.skipView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.ic_on_hold);
            } else if (BoxStatus.ISSUE_GENERATION.equals(subscriptionInfo.boxNext.status)) {
                showMessage(holder, R.string.your_box_is_delayed, R.color.cork_bright, R.color.cork_bold, R.string.box_status_issue_generation);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.ic_no_match);
                holder.delayButton.setVisibility(View.VISIBLE);
                // A new listener is attached on every bind. It replaces any listener left from an
                // earlier item shown in this holder.
                holder.delayButton.setOnClickListener(new ContactSoltatorClickListener(this));
            }
        }
    }
}
