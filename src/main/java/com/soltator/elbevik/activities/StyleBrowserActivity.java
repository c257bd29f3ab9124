/*
 * Shows a searchable list of wine styles grouped under country headers, but only when the
 * launching intent asks for the STYLE object type; any other or missing type finishes the screen
 * at once. In onCreate, an adapter is built over a cursor of WINE_STYLE attributes plus the
 * current user's styles. The header decoration reads the country code from column 6 of that same
 * adapter cursor to decide where sections start and what they say. Typed search text is fed to the
 * adapter's filter, and a data observer swaps between the list and a no-results group. The query
 * is saved under "text searched" and restored on recreation.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.market.actions.WinePreferenceQueries;
import app.market.adapters.StyleBrowserAdapter;
import app.market.listeners.StyleBrowserCloseListener;
import market.settings.AttributeKind;
import app.evdazo.WineDetails;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.recyclerview.decorations.StyledHeaderDecoration;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Registered with the adapter as its selection listener, so taps on rows arrive in onItemClick.
 */
public class StyleBrowserActivity
extends BaseActivity
implements StyleBrowserAdapter.StyleSelectionListener {
    /**
     * The view and adapter fields are assigned only in the STYLE branch of onCreate and stay null
     * when the activity finishes early.
     */
    public StyleBrowserAdapter adapter;
    public SearchView searchView;
    public TextView subtitle;
    public Group noResultsGroup;
    public RecyclerView recyclerView;
    /**
     * Read from the "object_type" intent extra. It gates onCreate, onItemClick and the header
     * text.
     */
    public ObjectTypeId objectType;

    @Override
    public void onItemClick(WineDetails.WineDetailsEntry wineDetailsEntry, long styleId) {
        Intent intent;
        // Outside the STYLE type, taps do nothing.
        if (this.objectType != ObjectTypeId.STYLE) return;
        // A null entry opens the style page, and a non-null entry opens the style detail screen.
        // Both get the tapped id as "object_id".
        if (wineDetailsEntry == null) {
            intent = new Intent(this, StylePageDetailActivity.class);
        } else {
            intent = new Intent(this, StyleDetailActivity.class);
        }
        intent.putExtra("object_id", styleId);
        // The launch is posted on the list's view queue with a 200 ms delay rather than started
        // immediately.
        this.recyclerView.postDelayed(new Runnable(){

            @Override
            public void run() {
                StyleBrowserActivity.this.startActivity(intent);
            }
        }, 200L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_style_browser);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0f);
        }
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new StyleBrowserCloseListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);
        this.objectType = (ObjectTypeId)this.getIntent().getSerializableExtra("object_type");
        // A missing extra makes objectType null, and STYLE.equals(null) is false, so that case
        // also goes to supportFinishAfterTransition below.
        if (ObjectTypeId.STYLE.equals(this.objectType)) {
            Serializable[] payload = {"Action", "See all", "Tab", "Styles"};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_TASTE_ACTION, payload);
            // cachedQuery is a static adapter field shared by all instances. It is reset before a
            // new adapter is built.
            StyleBrowserAdapter.cachedQuery = null;
            List<AttributeKind> attributeKinds = Collections.singletonList(AttributeKind.WINE_STYLE);
            List<WineDetails.WineDetailsEntry> userStyles = WinePreferenceQueries.listUserWineStyles(CoreApplication.getCurrentUserId());
            this.adapter = new StyleBrowserAdapter(StyleBrowserAdapter.cursorForTypes(attributeKinds), this, true, AttributeKind.WINE_STYLE, userStyles);
            this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
            this.recyclerView.setAdapter(this.adapter);
            StyledHeaderDecoration styledHeaderDecoration = new StyledHeaderDecoration(this.getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new StyledHeaderDecoration.StyledHeaderCallbacks(){

                @Override
                public ColorSet getHeaderColor(int position) {
                    return null;
                }

                @Override
                public SpannableString getHeaderText(int position) {
                    // Position -1 gets an empty header text.
                    if (position == -1) return new SpannableString("");
                    Cursor cursor = StyleBrowserActivity.this.adapter.cursor;
                    // The cursor is the adapter's own, so its position is saved and restored
                    // around the lookup to leave the adapter's row binding undisturbed.
                    int savedPosition = cursor.getPosition();
                    cursor.moveToPosition(position);
                    String countryCode = cursor.getString(6);
                    cursor.moveToPosition(savedPosition);
                    SpannableString spannableString = new SpannableString("");
                    // A row with no country gets an empty header and no flag span.
                    if (countryCode == null) return spannableString;
                    if (StyleBrowserActivity.this.objectType == ObjectTypeId.STYLE) {
                        // Of the two leading spaces, the first is the character the flag span
                        // covers at index 0 and the second separates the flag from the text.
                        spannableString = new SpannableString(AppUtils.newBuilderWith("  ").append(StyleBrowserActivity.this.getString(R.string.styles_from_country, CheckoutUtils.getCountryName(countryCode))).toString());
                    }
                    Drawable drawable = ViewUtils.getCountryFlagDrawable(StyleBrowserActivity.this.getBaseContext(), countryCode);
                    // ImageSpan draws using the drawable's bounds, so they are set to its
                    // intrinsic size here.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // The flag replaces character 0 only. If the text is empty, setSpan on range
                    // 0..1 is out of bounds.
                    spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    return spannableString;
                }

                @Override
                public int getHeaderDrawable(int position) {
                    return 0;
                }

                @Override
                public boolean isSectionStart(int position) {
                    if (position == -1) {
                        return false;
                    }
                    Cursor cursor = StyleBrowserActivity.this.adapter.cursor;
                    int savedPosition = cursor.getPosition();
                    cursor.moveToPosition(position);
                    String countryCode = cursor.getString(6);
                    String previousCountryCode = countryCode;
                    // On the first row there is no previous row, so the previous code stays equal
                    // to the current one; position 0 is treated as a start below regardless.
                    if (!cursor.isFirst()) {
                        cursor.moveToPrevious();
                        previousCountryCode = cursor.getString(6);
                    }
                    cursor.moveToPosition(savedPosition);
                    // A section starts at row 0 or wherever the country differs from the previous
                    // row. This relies on the cursor being sorted by country. Two null countries
                    // count as the same country.
                    if (position == 0) return true;
                    // Example: for rows with countries A, A, B, positions 0 and 2 start sections
                    // and position 1 does not.
                    if (countryCode == null ? previousCountryCode == null : countryCode.equals(previousCountryCode)) return false;
                    return true;
                }

            }, R.layout.list_item_taste_profile_search_section_text);
            this.recyclerView.addItemDecoration(styledHeaderDecoration);
            DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerDecoration.setDrawable(this.getDrawable(R.drawable.glass_backdrop_divider));
            this.recyclerView.addItemDecoration(dividerDecoration);
            this.searchView = (SearchView)this.findViewById(R.id.taste_profile_search);
            this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

                @Override
                public boolean onQueryTextChange(String string) {
                    // Leading and trailing spaces are dropped before filtering, so "  x " filters
                    // the same as "x".
                    StyleBrowserActivity.this.adapter.filter.filter(string.trim());
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String string) {
                    // Submitting goes through the same filter path as typing.
                    this.onQueryTextChange(string);
                    return true;
                }

            });
            this.subtitle = (TextView)this.findViewById(R.id.subtitle);
            this.noResultsGroup = (Group)this.findViewById(R.id.no_results_group);
            this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){

                @Override
                public void onChanged() {
                    // When the filter leaves no rows, the list is hidden and the subtitle quotes
                    // the current query inside the no-results message.
                    if (StyleBrowserActivity.this.adapter.getItemCount() == 0) {
                        AnimationUtils.hideView(StyleBrowserActivity.this.recyclerView);
                        StyleBrowserActivity.this.subtitle.setText(StyleBrowserActivity.this.getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, StyleBrowserActivity.this.searchView.getQuery()));
                        AnimationUtils.showView(StyleBrowserActivity.this.noResultsGroup);
                        return;
                    }
                    AnimationUtils.showView(StyleBrowserActivity.this.recyclerView);
                    AnimationUtils.hideView(StyleBrowserActivity.this.noResultsGroup);
                }

            });
            // setQuery with submit false still changes the field's text, which reaches
            // onQueryTextChange, so the restored query is filtered again.
            if (savedInstanceState != null) {
                this.searchView.setQuery(savedInstanceState.getString("text searched"), false);
            }
            return;
        }
        this.supportFinishAfterTransition();
    }

    @Override
    public void onResume() {
        super.onResume();
        SearchView searchView = this.searchView;
        // searchView is null when onCreate took the finishing branch.
        if (searchView == null) return;
        // Focus is cleared on each resume so the search field does not hold focus on return.
        searchView.clearFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The key matches the one read back in onCreate.
        bundle.putString("text searched", this.searchView.getQuery().toString());
        super.onSaveInstanceState(bundle);
    }

}
