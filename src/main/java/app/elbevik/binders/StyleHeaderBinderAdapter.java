/*
 * Builds the header of a style detail page: a ratings block, a description with read-more
 * handling, acidity and body indicators, and a list of facts. setData stores most of the values
 * and makes the item visible. All views are filled once, in onCreateViewHolder, from the public
 * fields, so the fields must be set before the holder is created. ExpandTextListener finishes the
 * description layout after the first layout pass.
 */
package app.elbevik.binders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import soltator.web.app.R;
import com.soltator.views.PicassoHelper;

import app.core.ThrottledClickListener;
import app.evdazo.WineDetails;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.recycler.binding.AdapterConfig;

import java.util.List;

public class StyleHeaderBinderAdapter extends ExpandableBinderAdapter {

  public String description;
  public Integer acidity;
  public String bodiedText;
  /**
   * Fixed at construction. When true, the description shows in full; when false, it starts
   * collapsed behind a read-more view.
   */
  public boolean expandable;
  /**
   * A drawable resource id for the body icon, not a level.
   */
  public Integer bodied;
  public WineColor wineColor;
  public ThrottledClickListener ratingsClickListener;
  /**
   * Not set by setData; it is read from this public field when the holder is created.
   */
  public List<WineStyleFacts> facts;
  public WineDetails.WineDetailsEntry ratings;

  public StyleHeaderBinderAdapter(AdapterConfig adapterConfig, boolean expandable) {
    super(adapterConfig);
    this.expandable = expandable;
  }

  /**
   * Binding writes nothing, so values changed after the holder exists only appear in a newly
   * created holder.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    StyleHeaderViewHolder viewHolder = ((StyleHeaderViewHolder) holder);
    // The views are filled when the view holder is created.
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    StyleHeaderViewHolder styleHeaderViewHolder = new StyleHeaderViewHolder(parent);

    // The ratings block needs both an entry and a positive count; a count of 0 hides it.
    if (ratings != null && ratings.ratingsCount > 0) {
        styleHeaderViewHolder.ratingsContainer.setVisibility(View.VISIBLE);
        styleHeaderViewHolder.ratingsContainer.setOnClickListener(ratingsClickListener);

        // When a logo URL is stored under pref_key_logo, it replaces the star icon next to the
        // rating; otherwise the profile image is hidden and a grey star is drawn to the left of
        // the rating.
        String logo = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
        if (!TextUtils.isEmpty(logo)) {
          com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(logo);
          request.transform(PicassoHelper.profileImageTransformation);
          // Picasso's centerCrop needs a target size, and fit() supplies it by waiting for the
          // image view's measured size.
          request.fit();
          request.centerCrop();
          request.into(styleHeaderViewHolder.profileImageView, null);
          styleHeaderViewHolder.profileImageView.setVisibility(View.VISIBLE);
          styleHeaderViewHolder.ratingsView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
          styleHeaderViewHolder.profileImageView.setVisibility(View.GONE);
          styleHeaderViewHolder.ratingsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_grey_14dp, 0, 0, 0);
        }

        // The rating is formatted with one decimal in the default locale, so 3.86 shows as "3.9",
        // or "3,9" where the locale uses a comma.
        styleHeaderViewHolder.ratingsView.setText(String.format("%.1f", ratings.rating));
        // The count is passed twice: once to choose the plural form, and once as the format
        // argument. For example, 1 selects the singular text and 25 yields the plural text with
        // "25".
        styleHeaderViewHolder.ratingsAmountView.setText(styleHeaderViewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.ratings_plural, ratings.ratingsCount, ratings.ratingsCount));
    } else {
      styleHeaderViewHolder.ratingsContainer.setVisibility(View.GONE);
    }

    // Both views start hidden, so a null or empty description leaves them hidden.
    styleHeaderViewHolder.descriptionView.setVisibility(View.GONE);
    styleHeaderViewHolder.readMoreView.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(description)) {
      styleHeaderViewHolder.descriptionView.setVisibility(View.VISIBLE);
      styleHeaderViewHolder.descriptionView.setText(description);

      styleHeaderViewHolder.descriptionView.setOnClickListener(new ExpandTextClickListener(styleHeaderViewHolder));
      styleHeaderViewHolder.readMoreView.setOnClickListener(new HideButtonClickListener(styleHeaderViewHolder));

      // A collapsed description cannot be measured yet, so the read-more view is shown now, and
      // ExpandTextListener later either caps the text at four lines or hides the read-more view
      // again.
      if (expandable) {
        styleHeaderViewHolder.descriptionView.setLines(-1);
        styleHeaderViewHolder.descriptionView.setMaxLines(Integer.MAX_VALUE);
      } else {
        styleHeaderViewHolder.readMoreView.setVisibility(View.VISIBLE);
        styleHeaderViewHolder.descriptionView.getViewTreeObserver().addOnGlobalLayoutListener(new ExpandTextListener(this, styleHeaderViewHolder));
      }
    }

    // Acidity is shown only for a positive value; null, 0 or a negative value hides both acidity
    // views.
    if (acidity != null && acidity > 0) {
      Integer dr;
      if (acidity != null) {
        // With no icon, the image is cleared.
        switch (acidity) {
          // Values 1 to 5 each have their own icon. Any larger value falls to the default, which
          // clears the image while the text below still reads high.
          case 1:
            dr = R.drawable.ic_acidity_1;
            break;
          case 2:
            dr = R.drawable.ic_acidity_2;
            break;
          case 3:
            dr = R.drawable.ic_acidity_3;
            break;
          case 4:
            dr = R.drawable.ic_acidity_4;
            break;
          case 5:
            dr = R.drawable.ic_acidity_5;
            break;
          default:
            dr = null;
        }
      } else {
        dr = null;
      }

      styleHeaderViewHolder.acidityImageView.setImageResource(dr != null ? dr : 0);

      int acidityRes;
      if (acidity != null && acidity > 0) {
        // Only 1 and 2 have their own labels; 3, 4, 5 and anything higher all read as high
        // acidity.
        switch (acidity) {
          case 1:
            acidityRes = R.string.low_acidity;
            break;
          case 2:
            acidityRes = R.string.medium_acidity;
            break;
          default:
            acidityRes = R.string.high_acidity;
        }
      } else {
        acidityRes = R.string.empty;
      }

      styleHeaderViewHolder.acidityValueView.setText(acidityRes);

      styleHeaderViewHolder.acidityImageView.setVisibility(View.VISIBLE);
      styleHeaderViewHolder.acidityValueView.setVisibility(View.VISIBLE);
    } else {
      styleHeaderViewHolder.acidityImageView.setVisibility(View.GONE);
      styleHeaderViewHolder.acidityValueView.setVisibility(View.GONE);
    }

    // Without a body icon, both the icon and its text are hidden, even if bodiedText is set.
    if (bodied != null) {
      styleHeaderViewHolder.bodiedImageView.setImageResource(bodied);
      styleHeaderViewHolder.bodiedValueView.setText(bodiedText);
      styleHeaderViewHolder.bodiedImageView.setVisibility(View.VISIBLE);
      styleHeaderViewHolder.bodiedValueView.setVisibility(View.VISIBLE);
    } else {
      styleHeaderViewHolder.bodiedImageView.setVisibility(View.GONE);
      styleHeaderViewHolder.bodiedValueView.setVisibility(View.GONE);
    }

    // The constant is compared against the field, so a null color falls through to the red text
    // color, as RED does.
    if (WineColor.WHITE.equals(wineColor)) {
      styleHeaderViewHolder.bodiedValueView.setTextColor(styleHeaderViewHolder.itemView.getContext().getColor(R.color.cash_bold));
    } else {
      styleHeaderViewHolder.bodiedValueView.setTextColor(styleHeaderViewHolder.itemView.getContext().getColor(R.color.ruby_bold));
    }

    // The facts list is hidden first, so a null or empty list stays hidden.
    styleHeaderViewHolder.factsView.setVisibility(View.GONE);

    if (facts != null && !facts.isEmpty()) {
      styleHeaderViewHolder.factsView.setVisibility(View.VISIBLE);
      styleHeaderViewHolder.factsView.setAdapter(new WineFactsAdapter(styleHeaderViewHolder.itemView.getContext(), facts));

      // Each created holder adds its own divider to its own list, so dividers do not pile up on
      // one view.
      DividerItemDecoration dividerDecoration = new DividerItemDecoration(styleHeaderViewHolder.itemView.getContext(), 1);
      dividerDecoration.setDrawable(styleHeaderViewHolder.itemView.getContext().getDrawable(R.drawable.glass_backdrop_divider));
      styleHeaderViewHolder.factsView.addItemDecoration(dividerDecoration);
    }

    return styleHeaderViewHolder;
  }

  /**
   * The expandable flag and the facts are not part of this call; they come from the constructor
   * and the public field.
   */
  public void setData(WineDetails.WineDetailsEntry ratings, String description, Integer acidity, Integer bodied, String bodiedText, WineColor wineColor, ThrottledClickListener ratingsClickListener) {
    this.ratings = ratings;
    this.description = description;
    this.acidity = acidity;
    this.bodied = bodied;
    this.bodiedText = bodiedText;
    this.wineColor = wineColor;
    this.ratingsClickListener = ratingsClickListener;

    // showContent sets the item count to 1 and refreshes, which creates the holder that reads the
    // values stored above.
    showContent();
  }

  /**
   * Only WHITE is tested, to pick the text color of the body label.
   */
  public enum WineColor {
    RED, WHITE
  }

  public static class StyleHeaderViewHolder extends RecyclerView.ViewHolder {
    public final View ratingsContainer;
    public final TextView ratingsView;
    public final TextView ratingsAmountView;

    public final TextView descriptionView;
    public final View readMoreView;
    public final ImageView profileImageView;

    public final TextView acidityValueView;
    public final ImageView acidityImageView;

    public final TextView bodiedValueView;
    public final ImageView bodiedImageView;

    public final RecyclerView factsView;

    /**
     * Unlike the other holders here, this one inflates its own layout from the parent's context.
     */
    public StyleHeaderViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.page_detail_header_binder, parent, false));

      ratingsContainer = itemView.findViewById(R.id.ratings_container);
      ratingsView = itemView.findViewById(R.id.ratings);
      ratingsAmountView = itemView.findViewById(R.id.ratings_amount);

      descriptionView = itemView.findViewById(R.id.description);
      readMoreView = itemView.findViewById(R.id.read_more);
      profileImageView = itemView.findViewById(R.id.user_profile_image);

      acidityImageView = itemView.findViewById(R.id.image_acidity);
      acidityValueView = itemView.findViewById(R.id.acidity_value);

      bodiedImageView = itemView.findViewById(R.id.image_bodied);
      bodiedValueView = itemView.findViewById(R.id.bodied_value);

      factsView = itemView.findViewById(R.id.interesting_facts_recycler_view);
    }
  }
}
