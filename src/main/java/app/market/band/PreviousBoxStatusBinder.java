/*
 * Picks the your-box message from the status of the subscription's previous box. BUILDING or READY
 * shows the being-prepared message and the title, tag, logo, bottles, footer and message views,
 * and loads the logo from a saved preference when one exists. SKIPPED shows an on-hold message and
 * icon. ISSUE_GENERATION shows a delayed message, a no-match icon and a help button. Any other
 * status, or no previous box at all, leaves the views untouched.
 */
package app.market.band;

import android.view.View;

import app.recycler.binding.AdapterConfig;
import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import soltator.web.app.R;
import com.soltator.views.PicassoHelper;

import app.market.adapters.ClubSubscriptionAdapter;

public class PreviousBoxStatusBinder extends YourBoxBinder {
   public PreviousBoxStatusBinder(AdapterConfig adapterConfig, AppCompatActivity activity, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, ClubSubscriptionAdapter.ActionListener listener) {
      super(adapterConfig, activity, wineClub, subscriptionInfo, listener);
   }

   @Override
   public void bindOptions(YourBoxViewHolder viewHolder) {
      if (this.subscriptionInfo.boxPrevious != null) {
         // Negated test: this branch handles every status except BUILDING and READY, which go to
         // the else branch below.
         if (!BoxStatus.BUILDING.equals(this.subscriptionInfo.boxPrevious.status) && !BoxStatus.READY.equals(this.subscriptionInfo.boxPrevious.status)) {
            if (BoxStatus.SKIPPED.equals(this.subscriptionInfo.boxPrevious.status)) {
               this.showMessage(viewHolder, R.string.you_skipped_your_previous_box, R.color.cork_bright, R.color.cork_bold, R.string.keep_rating_the_wines_you_drink_so_we_can_get_even_smarter);
               // The icon is shown here because it may be hidden by default.
               viewHolder.statusIcon.setVisibility(View.VISIBLE);
               viewHolder.statusIcon.setImageResource(R.drawable.ic_on_hold);
            } else if (BoxStatus.ISSUE_GENERATION.equals(this.subscriptionInfo.boxPrevious.status)) {
               this.showMessage(viewHolder, R.string.your_box_is_delayed, R.color.cork_bright, R.color.cork_bold, R.string.box_status_issue_generation);
               viewHolder.statusIcon.setVisibility(View.VISIBLE);
               viewHolder.statusIcon.setImageResource(R.drawable.ic_no_match);
               viewHolder.helpButton.setVisibility(View.VISIBLE);
               viewHolder.helpButton.setOnClickListener(new ContactSoltatorClickListener2(this));
            }
         } else {
            this.showMessage(viewHolder, R.string.your_box_is_being_prepared, R.color.grapevine_bright, R.color.grapevine_bold, R.string.box_status_your_box_is_being_prepared_message);
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.tagView.setVisibility(View.VISIBLE);
            viewHolder.logoView.setVisibility(View.VISIBLE);
            viewHolder.bottlesGroup.setVisibility(View.VISIBLE);
            viewHolder.footerView.setVisibility(View.VISIBLE);
            viewHolder.messageView.setVisibility(View.VISIBLE);
            // The logo URL is read from the wine-list preferences under pref_key_logo. When it is
            // absent, no request is made and the logo view keeps its current image.
            String logoUrl = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
            if (logoUrl != null) {
               // Applies the profile transformation, then fit and centerCrop to the view's size,
               // then the bordered transformation, with the user placeholder shown while loading.
               // Picasso's fit waits until the target view has been measured.
               com.squareup.picasso.RequestCreator builder = com.squareup.picasso.Picasso.get().load(logoUrl);
               builder.transform(PicassoHelper.profileImageTransformation);
               builder.fit();
               builder.centerCrop();
               builder.transform(PicassoHelper.borderedProfileImageTransformation);
               builder.placeholder(PicassoHelper.getUserPlaceholderImage());
               builder.into(viewHolder.logoView, null);
            }
         }

      }
   }
}
