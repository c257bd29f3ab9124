/*
 * Builds the list row for a top list in the "more editorial lists" section. getView inflates the
 * layout once and caches its children in a MoreTopListsHolder kept in the row's tag. On every call
 * it fills in the name, intro header, author line, "new" badge and banner from the TopList. The
 * root layout is the only clickable view; it shares the click listener and carries the current
 * TopList as its tag.
 */
package app.toplists.items;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.views.SpannableTextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.vintage.VintageHelper;
import app.vintage.UserUtils;
import app.checkout.util.CheckoutUtils;

import soltator.web.app.R;

public class MoreTopListsItem implements ListRow {
  /**
   * Set on the root layout only at inflation, so a reused view keeps the listener it was created
   * with.
   */
  public View.OnClickListener  clickListener;
  public Context					 context;
  public TopList          topList;

  public static class MoreTopListsHolder {
    public RelativeLayout rootLayout;
    public ImageView bannerImage;
    public TextView  nameView;
    public TextView  introHeaderView;
    public TextView  newNotificationView;
    public SpannableTextView  byAuthorView;
  }

  public MoreTopListsItem(View.OnClickListener clickListener, TopList topList) {
    this.clickListener = clickListener;
    this.topList = topList;
    context = CoreApplication.instance;
  }

  @Override
  public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
    MoreTopListsHolder moreTopListsHolder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.more_top_lists_item, parent, false);
      moreTopListsHolder = new MoreTopListsHolder();
      moreTopListsHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlForMoreTopListsItem);
      moreTopListsHolder.bannerImage = (ImageView)convertView.findViewById(R.id.imgTopListBannerForMoreItem);
      moreTopListsHolder.newNotificationView = (TextView)convertView.findViewById(R.id.txtNewNotification);
      moreTopListsHolder.nameView = (TextView)convertView.findViewById(R.id.txtTopListNameForMoreItem);
      moreTopListsHolder.introHeaderView = (TextView)convertView.findViewById(R.id.txtIntroHeader);
      moreTopListsHolder.byAuthorView = (SpannableTextView) convertView.findViewById(R.id.txtByAuthor);

      moreTopListsHolder.rootLayout.setOnClickListener(clickListener);

      convertView.setTag(moreTopListsHolder);
    }
    else {
      moreTopListsHolder = (MoreTopListsHolder) convertView.getTag();
    }

    moreTopListsHolder.nameView.setText(topList.getName());

    // INVISIBLE rather than GONE keeps the header's space, so rows with and without an intro
    // header keep the same layout.
    if(!TextUtils.isEmpty(topList.getIntro_header())) {
      moreTopListsHolder.introHeaderView.setText(topList.getIntro_header());
      moreTopListsHolder.introHeaderView.setVisibility(View.VISIBLE);
    }
    else {
      moreTopListsHolder.introHeaderView.setVisibility(View.INVISIBLE);
    }

    // Uses the by_author_with_font string on a SpannableTextView; a missing author or empty alias
    // hides the view but keeps its space.
    if(topList.getLocalAuthor() != null && !TextUtils.isEmpty(topList.getLocalAuthor().getAlias())) {
      moreTopListsHolder.byAuthorView
          .setText(String.format(context.getString(R.string.by_author_with_font), topList.getLocalAuthor().getAlias()));
      moreTopListsHolder.byAuthorView.setVisibility(View.VISIBLE);
    }
    else {
      moreTopListsHolder.byAuthorView.setVisibility(View.INVISIBLE);
    }

    // The badge is visible only when the list is not older than a month and isInTopList returns
    // false; a null id would fail when unboxed.
    if(UserUtils.isOlderThanMonth(topList.getUpdated_at()) || UserUtils.isInTopList(topList.getId().intValue())) {
      moreTopListsHolder.newNotificationView.setVisibility(View.GONE);
    }
    else {
      moreTopListsHolder.newNotificationView.setVisibility(View.VISIBLE);
    }

    // The image is chosen as a local URI first, then the remote location, otherwise an empty URL
    // and no request, in which case the banner is cleared.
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
    if (!TextUtils.isEmpty(imageUrl)) {
      RequestCreator requestBuilder = Picasso.get()
          .load(imageUrl);
      // Banners skip Picasso's memory cache for both reading and writing.
      requestBuilder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
      requestBuilder.into(moreTopListsHolder.bannerImage, null);
    }
    else {
      Picasso.get().cancelRequest(moreTopListsHolder.bannerImage);
      moreTopListsHolder.bannerImage.setImageDrawable(null);
    }

    // Rebound after every bind, so a recycled row's listener receives the list currently
    // displayed.
    moreTopListsHolder.rootLayout.setTag(topList);

    return convertView;
  }

  /**
   * 7 is the ordinal of MORE_EDITORIAL_LISTS in ListRow.ViewType.
   */
  @Override
  public int getViewType() {
    // ViewType.MORE_EDITORIAL_LISTS
    return 7;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
