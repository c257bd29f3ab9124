/*
 * Base for a one-row section describing a wine club subscription's box, whose row offers
 * order-history, skip and unskip actions. The holder wires those three views to the action
 * listener once, at creation. Each bind resets the title's colors and hides every optional view,
 * then hands the holder to bindOptions. There a subclass shows the views that fit, and showMessage
 * fills and reveals the title and message. subscriptionInfo is the only field that is not final.
 */
package app.market.band;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.market.adapters.ClubSubscriptionAdapter;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import soltator.web.app.R;
import com.soltator.views.StardustTextureView;

public abstract class YourBoxBinder extends ListItem {

    public final WineClub wineClub;
    public final AppCompatActivity activity;
    public final ClubSubscriptionAdapter.ActionListener listener;
    /**
     * This is the only field that can be replaced after construction.
     */
    public WineClubSubscriptionInfo subscriptionInfo;

    public YourBoxBinder(AdapterConfig adapterConfig,
                         AppCompatActivity activity,
                         WineClub wineClub,
                         WineClubSubscriptionInfo data,
                         ClubSubscriptionAdapter.ActionListener listener) {
        super(adapterConfig);
        this.listener = listener;
        this.activity = activity;
        this.wineClub = wineClub;
        this.subscriptionInfo = data;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the subscription state.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The activity, not the parent view, supplies the inflater's context.
        final YourBoxViewHolder yourBoxViewHolder = new YourBoxViewHolder(LayoutInflater.from(activity).inflate(R.layout.binder_your_box, parent, false));
        // Each handler calls the listener with no arguments and is set once per holder rather than
        // on each bind.
        yourBoxViewHolder.goToOrdersView.setOnClickListener(v -> listener.onClickOpenOrderHistory());
        yourBoxViewHolder.skipDeliveryView.setOnClickListener(v -> listener.onClickSkipReason());
        yourBoxViewHolder.unskipDeliveryView.setOnClickListener(v -> listener.onClickUnskip());
        return yourBoxViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final YourBoxViewHolder yourBoxHolder = (YourBoxViewHolder) holder;
        // The title colors are reset before the views are hidden, because showMessage may have
        // changed them on an earlier bind of this reused holder.
        yourBoxHolder.titleView.setBackgroundResource(R.color.grapevine_bright);
        yourBoxHolder.titleView.setTextColor(activity.getColor(R.color.grapevine_bold));
        // Every optional view is hidden here so that bindOptions starts from a blank card and only
        // has to show what applies; any view a subclass does not show stays hidden. The
        // contact-support, edit-payment and edit-delivery-address views get no click handler in
        // this class.
        yourBoxHolder.titleView.setVisibility(View.GONE);
        yourBoxHolder.ratingsImage.setVisibility(View.GONE);
        yourBoxHolder.plusView.setVisibility(View.GONE);
        yourBoxHolder.profileImage.setVisibility(View.GONE);
        yourBoxHolder.stardustView.setVisibility(View.GONE);
        yourBoxHolder.equalsView.setVisibility(View.GONE);
        yourBoxHolder.caseImage.setVisibility(View.GONE);
        yourBoxHolder.singleImageView.setVisibility(View.GONE);
        yourBoxHolder.messageView.setVisibility(View.GONE);
        yourBoxHolder.youHaveUntilView.setVisibility(View.GONE);
        yourBoxHolder.goToOrdersView.setVisibility(View.GONE);
        yourBoxHolder.skipDeliveryView.setVisibility(View.GONE);
        yourBoxHolder.unskipDeliveryView.setVisibility(View.GONE);
        yourBoxHolder.contactSupportView.setVisibility(View.GONE);
        yourBoxHolder.editPaymentView.setVisibility(View.GONE);
        yourBoxHolder.editDeliveryAddressView.setVisibility(View.GONE);
        bindOptions(yourBoxHolder);
    }

    // Called after every optional view has been hidden; subclasses show the ones that apply.
    public abstract void bindOptions(YourBoxViewHolder holder);

    /**
     * Fills and shows the title and message from the given string resources. backgroundColor is a
     * color resource set as the title's background, and foregroundColor is resolved through the
     * activity. All other views keep the visibility the bind gave them.
     */
    public void showMessage(YourBoxViewHolder holder,
                            int titleResource,
                            int backgroundColor,
                            int foregroundColor,
                            int messageResource) {
        holder.titleView.setBackgroundResource(backgroundColor);
        holder.titleView.setTextColor(activity.getColor(foregroundColor));
        holder.titleView.setText(titleResource);
        holder.messageView.setText(messageResource);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds every view of the box card, looked up once from the inflated layout.
     */
    public static class YourBoxViewHolder extends RecyclerView.ViewHolder {

        public final ImageView ratingsImage;
        public final ImageView profileImage;
        public final ImageView caseImage;
        public final StardustTextureView stardustView;
        public final View plusView;
        public final View equalsView;
        public final ImageView singleImageView;

        public final View goToOrdersView;
        public final TextView titleView;
        public final TextView messageView;
        public final TextView youHaveUntilView;
        public final View skipDeliveryView;
        public final View unskipDeliveryView;
        public final View contactSupportView;
        public final View editPaymentView;
        public final View editDeliveryAddressView;

        /** The cards' names for the views above. */
        public final View headerView, tagView, dividerView, actionView, footerView, contentView, bottlesGroup;
        public final ImageView logoView, iconView, statusIcon;
        public final TextView dateView, detailText;
        public final View tipView, skipView, paymentButton, manageButton, helpButton, delayButton;

        public YourBoxViewHolder(View view) {
            super(view);
            ratingsImage = view.findViewById(R.id.ratings_image);
            profileImage = view.findViewById(R.id.profile_image);
            caseImage = view.findViewById(R.id.case_image);
            stardustView = view.findViewById(R.id.chip_group_stardust);
            plusView = view.findViewById(R.id.plus);
            equalsView = view.findViewById(R.id.equals);
            singleImageView = view.findViewById(R.id.single_image_view);
            titleView = view.findViewById(R.id.title);
            messageView = view.findViewById(R.id.message);
            youHaveUntilView = view.findViewById(R.id.you_have_until);
            goToOrdersView = view.findViewById(R.id.go_to_my_orders);
            skipDeliveryView = view.findViewById(R.id.skip_this_delivery);
            unskipDeliveryView = view.findViewById(R.id.unskip_this_delivery);
            contactSupportView = view.findViewById(R.id.contact_soltator);
            editPaymentView = view.findViewById(R.id.edit_payment_details);
            editDeliveryAddressView = view.findViewById(R.id.edit_delivery_address);
            // The extra names are not separate views: each is assigned a view already found above.
            // Chained assignments make two names share one view; for example, headerView and
            // tagView are both ratingsImage.
            headerView = tagView = ratingsImage;
            dividerView = plusView;
            logoView = profileImage;
            actionView = stardustView;
            footerView = equalsView;
            contentView = bottlesGroup = caseImage;
            // iconView and statusIcon both refer to singleImageView, so hiding it hides both.
            iconView = statusIcon = singleImageView;
            dateView = detailText = youHaveUntilView;
            tipView = goToOrdersView;
            skipView = skipDeliveryView;
            paymentButton = editPaymentView;
            manageButton = editDeliveryAddressView;
            // helpButton and delayButton are both the contact-support view, so a listener set
            // through one name applies to the other.
            helpButton = delayButton = contactSupportView;
        }
    }
}
