/*
 * Builds the wine log card on a vintage page. The card is one section whose nested RecyclerView
 * shows a StableIdAdapter holding a LogEntryAdapter of LogSection rows and a ReviewListAdapter of
 * reviews. Callers fill the rows through the add methods, and each add method checks its own data
 * and builds the row's text, icon and listeners. Most add methods insert at index 0, so later
 * calls appear above earlier ones, while place and price rows are appended. The add methods only
 * change the lists; refresh notifies each child's parent adapter.
 */
package app.vintage.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.TextUtils;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.ui.adapters.StableIdAdapter;
import app.recycler.binding.AdapterConfig;
import app.util.AppUtils;
import app.vintage.ConstantsHolder;
import app.vintage.UserVintageUtils;
import app.vintage.details.LogSection.SectionType;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public class WineLogAdapter extends BaseSectionAdapter {
  public final StableIdAdapter sectionAdapter;
  public final LogEntryAdapter infoAdapter;
  public final ReviewListAdapter reviewsAdapter;

  /**
   * Both child adapters receive sectionAdapter as their parent and are registered in it in this
   * order: log rows first, then reviews.
   */
  public WineLogAdapter(AdapterConfig config, AppCompatActivity fragmentActivity,
      Vintage vintage) {
    super(config);
    sectionAdapter = new StableIdAdapter();
    infoAdapter = new LogEntryAdapter(sectionAdapter, fragmentActivity);
    sectionAdapter.adapters.add(infoAdapter);
    reviewsAdapter = new ReviewListAdapter(sectionAdapter, fragmentActivity, vintage);
    sectionAdapter.adapters.add(reviewsAdapter);
  }

  /**
   * Adds the none-left row only for an entry that has a cellared date and a cellar count of zero.
   * Its text carries HTML: the message, a br tag, then the earlier-ownership line wrapped in grey
   * font markup.
   */
  public void addCellarNoneLeftItem(UserVintage userVintage) {
    if (userVintage != null && userVintage.getCellared_at() != null
        && userVintage.getCellar_count() == 0) {
      VintageClickListener2 listener = new VintageClickListener2(infoAdapter, userVintage);
      String text = infoAdapter.activity.getString(R.string.none_left_in_you_cellar);
      String subText = "<font color=\"#a8a5a3\">"
          + infoAdapter.activity.getString(R.string.you_had_this_before) + "</font>";
      infoAdapter.items.add(0, new LogSection(SectionType.CELLAR_NONE_LEFT,
          R.drawable.ic_cellar_front_16dp, text + "<br/>" + subText, listener, null, null, null));
    }
  }

  /**
   * Adds nothing when there is no user vintage or no drinking window. For example, start 2020 and
   * end 2030 give the text "2020 - 2030", and the same two years go to the click listener.
   */
  public void addDrinkingWindowItem(UserVintage userVintage) {
    DrinkingWindow drinkingWindow;
    if (userVintage != null) {
      drinkingWindow = userVintage.getDrinkingWindow();
    } else {
      drinkingWindow = null;
    }
    if (drinkingWindow != null) {
      int startYear = drinkingWindow.getStart_year();
      int endYear = drinkingWindow.getEnd_year();
      String text = startYear + " - " + endYear;
      DrinkingWindowClickListener listener =
          new DrinkingWindowClickListener(infoAdapter, startYear, endYear);
      infoAdapter.items.add(0, new LogSection(SectionType.DRINKING_WINDOW, R.drawable.ic_date_24,
          text, listener, null, null, null));
    }
  }

  public void addOtherWinesItem(Vintage vintage, int vintageCountInWining) {
    // Needs a count of at least two. With 3, the plural lookup uses 3 both to choose the form and
    // as the formatted argument.
    if (vintageCountInWining >= 2) {
      String text = infoAdapter.activity.getResources()
          .getQuantityString(R.plurals.x_other_user_vintage_in_my_wines, vintageCountInWining,
              Integer.valueOf(vintageCountInWining));
      OtherUserVintagesClickListener listener = new OtherUserVintagesClickListener(infoAdapter, vintage);
      infoAdapter.items.add(0, new LogSection(SectionType.OTHER_WINES, R.drawable.ic_bottles_16dp,
          text, listener, null, null, null));
    }
  }

  /**
   * Adds the row without checks, so userVintage must be non-null, and a null or empty note still
   * produces a row. One listener handles both the row tap and the edit action.
   */
  public void addPersonalNoteItem(UserVintage userVintage) {
    PersonalNoteClickListener listener = new PersonalNoteClickListener(infoAdapter, userVintage);
    infoAdapter.items.add(0, new LogSection(SectionType.PERSONAL_NOTE,
        R.drawable.ic_paperclip_16dp, userVintage.getPersonal_note(), listener,
        Integer.valueOf(R.drawable.ic_edit), Integer.valueOf(R.string.edit), listener));
  }

  public void addPlaceItem(UserVintage userVintage) {
    Place place = userVintage.getPlace();
    // This method appends rather than inserting at 0, so the place row lands after the rows
    // inserted at the top. userVintage must be non-null, and nothing is added when there is no
    // place.
    if (place != null) {
      ScannedAtClickListener listener = new ScannedAtClickListener(infoAdapter, userVintage);
      infoAdapter.items.add(new LogSection(SectionType.PLACE, R.drawable.ic_location_16dp,
          place.getName(), listener, null, null, null));
    }
  }

  public void addPriceItem(UserVintage userVintage) {
    // The creation date is formatted with the app's current locale, and every branch below
    // upper-cases it using English rules.
    String timeWithShortMonth = TextUtils.getTimeWithShortMonth(userVintage.getCreated_at(),
        MainApplication.currentLocale, CoreApplication.instance);
    ScannedAtClickListener2 placeListener = new ScannedAtClickListener2(infoAdapter, userVintage);
    AddPriceClickListener priceListener = new AddPriceClickListener(infoAdapter, userVintage);
    String text;
    View.OnClickListener listener;
    // Always appends exactly one price row, choosing its text and listener from the price, the
    // price location name and the place. For example, a price with no location and no place gives
    // the date-and-price string with the price listener, while having neither a price nor a place
    // gives a date-only row with no listener.
    if (userVintage.getLocal_price() == null
        || userVintage.getLocal_price().getLocal_location() == null
        || android.text.TextUtils.isEmpty(
            userVintage.getLocal_price().getLocal_location().getName())) {
      // Reached when there is no usable local location name; the branches that read the place
      // name are taken only when getPlace() is non-null.
      if (userVintage.getLocal_price() != null && userVintage.getPlace() != null) {
        // A price without a location name but with a place reuses the four-part format, putting
        // the place name in the location slot, and sends taps to the place listener.
        text = infoAdapter.activity.getString(R.string.date_location_price_placeholder_for_log_4,
            timeWithShortMonth.toUpperCase(Locale.ENGLISH), userVintage.getPlace().getName(),
            CheckoutUtils.formatPrice(userVintage));
        listener = placeListener;
      } else if (userVintage.getPlace() == null) {
        if (userVintage.getLocal_price() != null) {
          text = infoAdapter.activity.getString(R.string.date_location_price_placeholder_for_log_3,
              timeWithShortMonth.toUpperCase(Locale.ENGLISH),
              CheckoutUtils.formatPrice(userVintage));
          listener = priceListener;
        } else {
          text = infoAdapter.activity.getString(R.string.date_location_price_placeholder_for_log_1,
              timeWithShortMonth.toUpperCase(Locale.ENGLISH));
          listener = null;
        }
      } else {
        // A place without a price shows only the date and the place name.
        text = infoAdapter.activity.getString(R.string.date_location_price_placeholder_for_log_2,
            timeWithShortMonth.toUpperCase(Locale.ENGLISH), userVintage.getPlace().getName());
        listener = placeListener;
      }
    } else {
      // A non-empty price location name takes precedence over the place, so the place name is not
      // shown here even when a place exists.
      text = infoAdapter.activity.getString(R.string.date_location_price_placeholder_for_log_4,
          timeWithShortMonth.toUpperCase(Locale.ENGLISH),
          userVintage.getLocal_price().getLocal_location().getName(),
          CheckoutUtils.formatPrice(userVintage));
      listener = priceListener;
    }
    infoAdapter.items.add(new LogSection(SectionType.PRICE, R.drawable.ic_price_16dp, text,
        listener, null, null, null));
  }

  public void addWishlistedItem(UserVintage userVintage, Vintage vintage) {
    // Inserted at index 0 only when UserVintageUtils reports the vintage as wishlisted. The row
    // itself has no click handler; only its remove action runs CellarAddClickListener.
    if (UserVintageUtils.isWishlisted(userVintage, vintage)) {
      CellarAddClickListener removeListener =
          new CellarAddClickListener(userVintage, vintage);
      infoAdapter.items.add(0, new LogSection(SectionType.WISHLISTED,
          R.drawable.ic_wishlist_16dp, infoAdapter.activity.getString(R.string.wish_listed), null,
          Integer.valueOf(2131231150), Integer.valueOf(R.string.remove), removeListener));
    }
  }

  public void refresh() {
    // The add methods change infoAdapter.items without notifying any adapter, so call this after
    // them for the nested list to redraw.
    infoAdapter.parentAdapter.notifyDataSetChanged();
    reviewsAdapter.parentAdapter.notifyDataSetChanged();
  }

  public void removePersonalNoteItem() {
    infoAdapter.removeItem(SectionType.PERSONAL_NOTE);
  }

  public void removePlaceItem() {
    infoAdapter.removeItem(SectionType.PLACE);
  }

  public void removePriceItem() {
    infoAdapter.removeItem(SectionType.PRICE);
  }

  public void removeWishlistedItem() {
    infoAdapter.removeItem(SectionType.WISHLISTED);
  }

  public void setReviews(List<Review> reviews) {
    ReviewListAdapter reviewsAdapter = this.reviewsAdapter;
    // Clearing and refilling under the reviews adapter's monitor means code that locks the same
    // object never sees a half-filled list. reviews must be non-null, and nothing is notified
    // here, so refresh has to follow.
    synchronized (reviewsAdapter) {
      reviewsAdapter.reviews.clear();
      reviewsAdapter.reviews.addAll(reviews);
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int section) {
    HeaderViewHolder header = (HeaderViewHolder) holder;
    // The header text is shown only while the nested adapter has at least one item, either a log
    // row or a review. With no items, only the header text is hidden, not the card.
    header.headerText.setVisibility(sectionAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    HeaderViewHolder holder =
        new HeaderViewHolder(AppUtils.inflateLayout(parent, R.layout.log_entry_v2, parent, false));
    // Every created holder is given the same sectionAdapter. Fixed size is turned off because the
    // nested list's height changes as rows are added and removed.
    holder.recyclerView.setAdapter(sectionAdapter);
    holder.recyclerView.setHasFixedSize(false);
    return holder;
  }

  @Override public int getSectionCount() {
    return 1;
  }

  public static class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView headerText;
    public final RecyclerView recyclerView;

    public HeaderViewHolder(View view) {
      super(view);
      headerText = view.findViewById(R.id.header_text);
      recyclerView = view.findViewById(R.id.recycler_view);
    }
  }

  /**
   * Adds a cellar row at index 0 only when all three hold: vintage is non-null, the current user's
   * entry for that vintage still has bottles, and the newest history entry is an add or a consume.
   * Any other outcome adds nothing. userVintage is used only by the click listener.
   */
  public void addCellarHistoryItem(UserVintage userVintage, Vintage vintage) {
    MyCellarClickListener listener = new MyCellarClickListener(infoAdapter, userVintage, vintage);
    if (vintage != null) {
      long vintageId = vintage.getId();
      // The user's own vintage entry that still has bottles in the cellar
      QueryBuilder userVintageQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
      WhereCondition countCondition = UserVintageDao.Properties.Cellar_count.gt(0);
      WhereCondition[] moreConditions = {
          AppUtils.currentUserCondition(UserVintageDao.Properties.User_id),
          UserVintageDao.Properties.Vintage_id.eq(vintageId)};
      userVintageQuery.where(countCondition, moreConditions);
      // limit(1) keeps unique() from failing when the user has several matching entries; the query
      // returns the first match or null.
      userVintageQuery.limit(1);
      UserVintage cellaredVintage = (UserVintage) userVintageQuery.unique();
      String text;
      if (cellaredVintage != null) {
        int cellarCount = cellaredVintage.getCellar_count();
        // cellarCount is the number of bottles still held. It is formatted into a plural phrase
        // that becomes an argument of the history text.
        String bottles = infoAdapter.activity.getResources()
            .getQuantityString(R.plurals.bottle_plural, cellarCount, Integer.valueOf(cellarCount));
        QueryBuilder cellarQuery = WineDatabaseHelper.getUserCellarDao().queryBuilder();
        WhereCondition cellarCondition = UserCellarDao.Properties.Local_cellar_id.eq(vintageId);
        cellarQuery.where(cellarCondition);
        // Latest cellar history entry
        UserCellar cellar = (UserCellar) AppUtils.orderedUnique(cellarQuery, " DESC",
            new Property[] {UserCellarDao.Properties.Created_at}, 1);
        // For example, 6 bottles in the cellar and a latest add of 2 format the added plural with
        // quantity 2, using as arguments the 6-bottle phrase, 2 and the formatted date.
        if (cellar != null) {
          int count = cellar.getCount();
          Date createdAt = cellar.getCreated_at();
          if (CellarHistoryType.add.equals(cellar.getType())) {
            text = infoAdapter.activity.getResources()
                .getQuantityString(R.plurals.cellar_history_added, count, bottles,
                    Integer.valueOf(count), ConstantsHolder.dateFormat.format(createdAt));
          } else if (CellarHistoryType.consume.equals(cellar.getType())) {
            text = infoAdapter.activity.getResources()
                .getQuantityString(R.plurals.cellar_history_drank, count, bottles,
                    Integer.valueOf(count), ConstantsHolder.dateFormat.format(createdAt));
          } else {
            // History types other than add and consume produce no text, and so no row.
            text = null;
          }
        } else {
          text = null;
        }
      } else {
        text = null;
      }
      if (text != null) {
        infoAdapter.items.add(0, new LogSection(SectionType.CELLAR,
            R.drawable.ic_cellar_front_16dp, text, listener, null, null, null));
      }
    }
  }
}
