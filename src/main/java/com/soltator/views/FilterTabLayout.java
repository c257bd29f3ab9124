/*
 * Builds a horizontally scrolling row of filter tabs, one inflated view per FilterType, all held
 * by a single FilterSlidingTabStrip child. populateTabStrip must run first: it stores the IHelper
 * and the type list that later calls read, and adds tabs in list order, so a type's list index is
 * also its child index. Each tab's look comes from setViewState, which combines selectedFilterType
 * with the item count the IHelper reports. A tap moves the strip indicator, restyles every tab,
 * then passes the tap to IHelper.onClick.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import app.filter.FilterType;
import app.vintage.SearchIntents;

import java.util.List;

public class FilterTabLayout extends HorizontalScrollView {
    private static final String TAG = FilterTabLayout.class.getSimpleName();
    /**
     * Only child of this scroll view; child i of the strip belongs to filterTypes.get(i).
     */
    public final FilterSlidingTabStrip mTabStrip;
    private List<FilterType> filterTypes;
    private Context context;
    private IHelper iHelper;
    /**
     * When false, no tab gets the selected style, but badges and filled icons still follow the
     * item counts.
     */
    private boolean showSelectedState = true;
    public FilterType selectedFilterType;

    /**
     * Supplied by the owner: onClick receives this layout, not the tab, and
     * getSelectedNumberOfItems gives the badge count and picks filled or plain icons.
     */
    public interface IHelper {
        public void onClick(View view, FilterType filterType);

        int getSelectedNumberOfItems(FilterType filterType);

    }

    public FilterTabLayout(Context context) {
        this(context, null);
    }

    public FilterTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);
        // MATCH_PARENT width together with setFillViewport makes the strip span at least the
        // visible width when the tabs are narrower.
        mTabStrip = new FilterSlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void selectTab(FilterType selectedFilterType) {
        // Acts only once the strip holds one child per type, that is after populateTabStrip has
        // added every tab.
        if (mTabStrip.getChildCount() == filterTypes.size()) {
            for (FilterType filterType : filterTypes) {
                if (filterType.equals(selectedFilterType)) {

                    try {
                        // Moves the indicator to the tab's index with zero offset; an exception
                        // from the strip is dropped so the restyle below still runs.
                        int item = filterTypes.indexOf(filterType);
                        mTabStrip.onViewPagerPageChanged(item, 0.0F);
                    } catch (Exception e) {
                    }

                    setSelectedTabView(selectedFilterType);
                    break;
                }
            }
        }
    }

    public void onFilterItemUpdate(FilterType filterType) {
        setSelectedTabView(filterType);
    }

    public class ViewHolder {
        public final ImageView tabImageView;
        public final TextView tabTitleView;
        public final TextView selectedItemCount;

        public ViewHolder(View viewGroup) {
            tabImageView = (ImageView) viewGroup.findViewById(R.id.image_view);
            tabTitleView = (TextView) viewGroup.findViewById(R.id.tab_title);
            selectedItemCount = (TextView) viewGroup.findViewById(R.id.selected_item_count);
        }
    }

    /**
     * Chooses one of three states. Selected: interactive text colour and the _selected icon. Not
     * selected with a positive count: grey text and the _fill icon. Otherwise: light text and the
     * plain icon. For example, an unselected type of ordinal 3 with two chosen items gets grey
     * text, the grape fill icon and a badge reading 2.
     */
    private void setViewState(View view, final FilterType filterType) {
        FilterTabLayout.ViewHolder holder = new FilterTabLayout.ViewHolder(view);
        holder.tabTitleView.setText(SearchIntents.getFilterTitle(filterType));

        // Hidden first so a tab whose count has dropped to zero loses its badge on restyle; it is
        // shown again below only for a positive count.
        holder.selectedItemCount.setVisibility(View.GONE);
        int selectedItems = iHelper.getSelectedNumberOfItems(filterType);
        boolean selected = false;
        // Needs both the flag and equality with selectedFilterType, so a null selection leaves
        // every tab unselected.
        if (showSelectedState && filterType.equals(selectedFilterType)) {
            selected = true;
            view.setSelected(selected);
            holder.tabTitleView.setTextColor(context.getColor(R.color.interactive_text));

            int imageId = -1;

            // Icons are picked by enum ordinal, so this switch and the two below depend on the
            // declaration order of FilterType's first nine constants.
            switch (filterType.ordinal()) {
                case 0:
                    imageId = R.drawable.ic_filter_wine_type_selected_24dp;
                    break;
                case 1:
                    imageId = R.drawable.ic_filter_country_selected_24dp;
                    break;
                case 2:
                    imageId = R.drawable.ic_filter_wine_style_selected_24dp;
                    break;
                case 3:
                    imageId = R.drawable.ic_filter_grape_selected_24dp;
                    break;
                case 4:
                    imageId = R.drawable.ic_filter_taste_selected_24dp;
                    break;
                case 5:
                    imageId = R.drawable.ic_filter_food_pairing_selected_24dp;
                    break;
                case 6:
                    imageId = R.drawable.ic_rosette_selected_24;
                    break;
                case 7:
                    imageId = R.drawable.ic_filter_vintage_selected_24dp;
                    break;
                case 8:
                    imageId = R.drawable.ic_filter_region_selected_24dp;
                    break;
            }

            holder.tabImageView.setImageResource(imageId);


        } else {
            view.setSelected(selected);
            if (selectedItems > 0) {
                holder.tabTitleView.setTextColor(context.getColor(R.color.grey_text));

                int imageId = -1;

                switch (filterType.ordinal()) {
                    case 0:
                        imageId = R.drawable.ic_filter_wine_type_fill_24dp;
                        break;
                    case 1:
                        imageId = R.drawable.ic_filter_country_fill_24dp;
                        break;
                    case 2:
                        imageId = R.drawable.ic_filter_wine_style_fill_24dp;
                        break;
                    case 3:
                        imageId = R.drawable.ic_filter_grape_fill_24dp;
                        break;
                    case 4:
                        imageId = R.drawable.ic_filter_taste_fill_24dp;
                        break;
                    case 5:
                        imageId = R.drawable.ic_filter_food_pairing_fill_24dp;
                        break;
                    case 6:
                        imageId = R.drawable.ic_rosette_fill_24;
                        break;
                    case 7:
                        imageId = R.drawable.ic_filter_vintage_fill_24dp;
                        break;
                    case 8:
                        imageId = R.drawable.ic_filter_region_fill_24dp;
                        break;
                }

                holder.tabImageView.setImageResource(imageId);


            } else {
                holder.tabTitleView.setTextColor(context.getColor(R.color.light_text));


                int imageId = -1;

                switch (filterType.ordinal()) {
                    case 0:
                        imageId = R.drawable.ic_filter_wine_type_24dp;
                        break;
                    case 1:
                        imageId = R.drawable.ic_filter_country_24dp;
                        break;
                    case 2:
                        imageId = R.drawable.ic_filter_wine_style_24dp;
                        break;
                    case 3:
                        imageId = R.drawable.ic_filter_grape_24dp;
                        break;
                    case 4:
                        imageId = R.drawable.ic_filter_taste_24dp;
                        break;
                    case 5:
                        imageId = R.drawable.ic_filter_food_pairing_24dp;
                        break;
                    case 6:
                        imageId = R.drawable.ic_rosette_24;
                        break;
                    case 7:
                        imageId = R.drawable.ic_filter_vintage_24dp;
                        break;
                    case 8:
                        imageId = R.drawable.ic_filter_region_24dp;
                        break;
                }

                holder.tabImageView.setImageResource(imageId);

            }
        }

        if (showSelectedState) {
            view.setSelected(selected);
        }

        if (selectedItems > 0) {
            holder.selectedItemCount.setVisibility(View.VISIBLE);
            holder.selectedItemCount.setText(Integer.toString(selectedItems));
            holder.selectedItemCount.setBackgroundResource(selected ? R.drawable.filter_item_count_selected : R.drawable.filter_item_count);
        }
    }

    /**
     * Stores the selection, then restyles all tabs; before populateTabStrip has finished, only the
     * stored value changes.
     */
    public void setSelectedTabView(final FilterType selectedFilterType) {
        this.selectedFilterType = selectedFilterType;
        if (filterTypes != null && mTabStrip.getChildCount() == filterTypes.size()) {
            for (FilterType filterType : filterTypes) {
                setViewState(mTabStrip.getChildAt(filterTypes.indexOf(filterType)), filterType);
            }
        }
    }

    /**
     * iHelper must be stored before the loop because setViewState asks it for counts while each
     * tab is built. Synchronized so two calls on this layout do not interleave their removal and
     * additions.
     */
    public synchronized void populateTabStrip(final IHelper iHelper, List<FilterType> filterTypes) {
        this.iHelper = iHelper;
        this.filterTypes = filterTypes;
        mTabStrip.removeAllViews();

        for (final FilterType filterType : filterTypes) {
            // Inflated without a parent, so the strip's default layout params apply when the view
            // is added.
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.filter_tab_item, null, false);
            setViewState(tabView, filterType);

            // The tab is styled as selected before the owner hears of the tap.
            tabView.setOnClickListener(v -> {
                selectTab(filterType);
                iHelper.onClick(FilterTabLayout.this, filterType);
            });

            mTabStrip.addView(tabView);
        }
    }

    /**
     * Requires populateTabStrip to have run with a list containing this type, since the tab is
     * found by index. performClick runs the tab's listener, so the indicator moves, tabs restyle
     * and IHelper.onClick fires as for a real tap.
     */
    public void setSelectedTab(FilterType selectedFilterType) {
        this.selectedFilterType = selectedFilterType;
        mTabStrip.getChildAt(filterTypes.indexOf(selectedFilterType)).performClick();
    }

    /**
     * The indicator is hidden whatever value is passed; tabs pick up the new flag at their next
     * restyle.
     */
    public void setShowSelectedState(boolean showSelectedState) {
        this.showSelectedState = showSelectedState;
        mTabStrip.showIndicator(false);
    }
}
