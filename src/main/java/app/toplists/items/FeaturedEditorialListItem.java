/*
 * Builds the list row for one featured editorial top list. getView inflates the layout once and
 * keeps its child views in a FeaturedEditorialHolder stored as the row's tag. On every call it
 * fills in the name, short description, optional author line, "new" badge and banner image from
 * the TopList. The root layout and the header container both hold the TopList as their tag and
 * share one click listener, so the listener can read which list was tapped from the view it
 * receives.
 */
package app.toplists.items;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.vintage.VintageHelper;
import app.vintage.UserUtils;
import app.checkout.util.CheckoutUtils;

import soltator.web.app.R;

public class FeaturedEditorialListItem implements ListRow {
    /**
     * Attached only when a row view is first inflated, so a recycled view keeps the listener of
     * whichever item created it; the per-bind tags are what change.
     */
    public View.OnClickListener  clickListener;
    public Context					 context;
    public TopList          topList;

    public static class FeaturedEditorialHolder {
        public RelativeLayout rootLayout;
        public ImageView      bannerImage;
        public LinearLayout   headerContainer;
        public TextView       headerView;
        public TextView       descriptionView;
        public TextView       authorView;
        public TextView       newNotificationView;
    }

    public FeaturedEditorialListItem(View.OnClickListener clickListener, TopList topList) {
        this.clickListener = clickListener;
        this.topList = topList;
        // Taken from the application instance so the row can format strings without an activity
        // context.
        context = CoreApplication.instance;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        FeaturedEditorialHolder featuredEditorialHolder;
        // A null convertView means nothing can be reused, so the layout is inflated and every
        // child looked up once; otherwise the holder saved in the tag avoids repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.top_lists_featured_editorial_list_item, parent, false);
            featuredEditorialHolder = new FeaturedEditorialHolder();
            featuredEditorialHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlForFeatured);
            featuredEditorialHolder.bannerImage = (ImageView) convertView.findViewById(R.id.imgFeaturedEntryBanner);
            featuredEditorialHolder.newNotificationView = (TextView) convertView.findViewById(R.id.txtNewNotification);
            featuredEditorialHolder.headerContainer = (LinearLayout) convertView.findViewById(R.id.llForFeaturedEntryHeader);
            featuredEditorialHolder.headerView = (TextView) convertView.findViewById(R.id.txtFeaturedEntryHeader);
            featuredEditorialHolder.descriptionView = (TextView) convertView.findViewById(R.id.txtFeaturedEntryDescription);
            featuredEditorialHolder.authorView = (TextView) convertView.findViewById(R.id.txtFeaturedEntryAuthorName);

            featuredEditorialHolder.rootLayout.setOnClickListener(clickListener);
            featuredEditorialHolder.headerContainer.setOnClickListener(clickListener);

            convertView.setTag(featuredEditorialHolder);
        } else {
            featuredEditorialHolder = (FeaturedEditorialHolder) convertView.getTag();
        }

        // Reset on every bind, including reuse, so a tap on a recycled row reports the list shown
        // now rather than the one first bound.
        featuredEditorialHolder.rootLayout.setTag(topList);
        featuredEditorialHolder.headerContainer.setTag(topList);

        featuredEditorialHolder.headerView.setText(topList.getName());
        featuredEditorialHolder.descriptionView.setText(topList.getShort_description());

        // The author line is hidden with GONE when there is no author or the alias is empty, so
        // the row closes up instead of leaving a blank line.
        if(topList.getLocalAuthor() != null && !TextUtils.isEmpty(topList.getLocalAuthor().getAlias())) {
            featuredEditorialHolder.authorView
                    .setText(String.format(context.getString(R.string.by_author), topList.getLocalAuthor().getAlias()));
            featuredEditorialHolder.authorView.setVisibility(View.VISIBLE);
        }
        else {
            featuredEditorialHolder.authorView.setVisibility(View.GONE);
        }

        // The badge shows only when both checks return false. getId() is unboxed, so a list
        // without an id would throw here.
        if(UserUtils.isOlderThanMonth(topList.getUpdated_at()) || UserUtils.isInTopList(topList.getId().intValue())) {
            featuredEditorialHolder.newNotificationView.setVisibility(View.GONE);
        }
        else {
            featuredEditorialHolder.newNotificationView.setVisibility(View.VISIBLE);
        }

        // The local image URI is preferred; the wine image's remote location is used only when
        // that URI is null or empty. The URL stays empty when there is no wine image.
        String imageUrl = "";
        if (topList.getWineImage() != null) {
            Uri wineImageUri = VintageHelper.getLocalImageUri(topList.getWineImage());
            if (wineImageUri == null || TextUtils.isEmpty(wineImageUri.toString())) {
                if (!TextUtils.isEmpty(topList.getWineImage().getLocation())) {
                    imageUrl = topList.getWineImage().getLocation();
                }
            }
            else {
                imageUrl = wineImageUri.toString();
            }
        }

        imageUrl = CheckoutUtils.addScheme(imageUrl);
        // When there is no URL the banner is cleared, so a recycled view does not show the
        // previous list's image.
        if (!TextUtils.isEmpty(imageUrl)) {
            RequestCreator requestBuilder = Picasso.get()
                    .load(imageUrl);
            // Both policies together make Picasso skip the memory cache on lookup and leave the
            // decoded banner out of it.
            requestBuilder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            requestBuilder.into(featuredEditorialHolder.bannerImage, null);
        }
        else {
            Picasso.get().cancelRequest(featuredEditorialHolder.bannerImage);
            featuredEditorialHolder.bannerImage.setImageDrawable(null);
        }
        return convertView;

    }

    /**
     * The returned number must equal the ordinal of FEATURED_EDITORIAL_LIST in ListRow.ViewType,
     * which is 5. Reordering that enum would break the match.
     */
    @Override
    public int getViewType() {
        // ViewType.FEATURED_EDITORIAL_LIST
        return 5;
    }

    /**
     * The row reports false here; taps are handled by the listeners set on its inner views.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }
}
