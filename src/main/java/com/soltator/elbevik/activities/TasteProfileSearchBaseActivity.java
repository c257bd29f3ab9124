/*
 * Lists grapes, regions or wine styles from a TasteSearchAdapter, filters them as the user types,
 * and opens TasteProfileSearchSignalActivity for a tapped item. The "object_type" intent extra
 * picks a single attribute kind, or every kind when it is absent. For regions and styles, a header
 * decoration groups rows by country, which it reads straight from the adapter's cursor. Tapping an
 * item logs an analytics event and, only while resumed, starts the signal screen under request
 * code 9004 with the kind and id as extras. The returned intent carries those extras plus a
 * boolean signal, which onActivityResult feeds back into the adapter's selection, and the search
 * text survives recreation through the saved-state bundle.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import soltator.web.app.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.recyclerview.decorations.StyledHeaderDecoration;
import app.market.adapters.TasteSearchAdapter;
import app.market.listeners.TasteProfileSearchBaseMenuListener;
import market.settings.AttributeKind;

import java.io.Serializable;
import java.util.Collections;

/**
 * Shows the search box and the taste profile search results.
 */
public class TasteProfileSearchBaseActivity extends BaseActivity implements TasteSearchAdapter.SelectionListener {
    public static final String TAG = TasteProfileSearchBaseActivity.class.getSimpleName();

    /**
     * Shared by the section header callbacks and the data observer set up in onCreate, which read
     * its cursor and its item count.
     */
    public TasteSearchAdapter adapter;
    /**
     * Null when the launching intent has no "object_type" extra; then all kinds are queried and no
     * country headers are drawn.
     */
    public ObjectTypeId objectType;
    public RecyclerView recyclerView;
    public TextView subtitleView;
    public Group noResultsGroup;
    public SearchView searchView;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    /*
    Selection is changed on the Preference screen, so after closing it we just update the List to reflect the change.
     */
        if (resultCode == RESULT_OK && requestCode == 9004) {
            if (data != null) {
                final AttributeKind type = (AttributeKind) data.getSerializableExtra("taste profile search type");
                final long id = data.getLongExtra("taste profile search type id", 0);
                if (type != null) {
                    // The selection key is the kind's enum name joined to the id, for example
                    // GRAPE with id 42 gives "GRAPE42"; the signal flag counts as true when the
                    // extra is absent.
                    adapter.updateSelection(type.name() + id, data.getBooleanExtra("taste profile search signal type", true));
                }
            }
        }
    /*
    The Preference screen was closed without applying or resetting the preference, so the list is refreshed.
     */
        else if (resultCode == RESULT_CANCELED) {
            // No extras are read on cancel, so the whole list is rebound rather than one row.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.searchView != null) {
      /*
      We must clear focus from the text view that's activated on screen-switch
       */
            this.searchView.clearFocus();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_search);
        final ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.setElevation(0);   // remove shadow below ActionBar
        }
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final MenuItem menu = toolbar.getMenu().findItem(R.id.action_done);
        menu.setOnMenuItemClickListener(new TasteProfileSearchBaseMenuListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);
        this.objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        // The cached query is static and so shared by every adapter instance; it is cleared before
        // this screen builds its own adapter.
        TasteSearchAdapter.cachedAllQuery = null;
        if(this.objectType != null) {
            final AttributeKind type;
            // The mapping follows ObjectTypeId's declaration order: ordinal 1 becomes REGION, 0
            // becomes GRAPE, and any other ordinal becomes WINE_STYLE.
            switch(objectType.ordinal()) {
                case 1:
                    type = AttributeKind.REGION;
                    break;
                case 0:
                    type = AttributeKind.GRAPE;
                    break;
                default:
                    type = AttributeKind.WINE_STYLE;
                    break;
            }
            this.adapter = new TasteSearchAdapter(TasteSearchAdapter.queryFacets(Collections.singletonList(type)), this, true, Collections.singletonList(type));
        } else {
            this.adapter = new TasteSearchAdapter(TasteSearchAdapter.queryAll(), this);
        }

        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setAdapter(this.adapter);
        // Country headers are added only for regions and styles; a null objectType fails both
        // equals checks, so the all-kinds list gets none, and neither do grapes.
        if (ObjectTypeId.REGION.equals(objectType) || ObjectTypeId.STYLE.equals(objectType)) {
            final StyledHeaderDecoration decor = new StyledHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new StyledHeaderDecoration.StyledHeaderCallbacks() {
                @Override
                public boolean isSectionStart(int position) {
                    // An unresolved position never starts a section.
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    final Cursor c = adapter.cursor;
                    // The cursor belongs to the adapter, so its current position is saved here and
                    // restored before returning, which leaves the adapter's own reads undisturbed.
                    final int startPosition = c.getPosition();
                    c.moveToPosition(position);
                    // column 6 holds the country code
                    final String countryCode = c.getString(6);
                    final String previousCountryCode;
                    if (!c.isFirst()) {
                        c.moveToPrevious();
                        previousCountryCode = c.getString(6);
                    } else {
                        previousCountryCode = countryCode;
                    }
                    c.moveToPosition(startPosition);
                    // A row starts a section at position 0 or when its country differs from the
                    // row above. On the first row the previous code is set to its own, so only the
                    // position check can be true there. Example: countries FR, FR, IT at positions
                    // 0, 1 and 2 give section starts at 0 and 2.
                    return position == 0 || !TextUtils.equals(countryCode, previousCountryCode);
                }

                @Override
                public SpannableString getHeaderText(int position) {
                    if (position == RecyclerView.NO_POSITION) {
                        return new SpannableString("");
                    }
                    final Cursor c = adapter.cursor;
                    final int startPosition = c.getPosition();
                    c.moveToPosition(position);
                    String countryCode = c.getString(6);
                    c.moveToPosition(startPosition);
                    if (countryCode != null) {
                        // The text begins with two spaces: the flag ImageSpan covers index 0 to 1,
                        // and the second space keeps a gap before the words.
                        final SpannableString textSpan;
                        // REGION uses the regions wording; any other type reaching here, which the
                        // guard above limits to STYLE, uses the styles wording.
                        switch(objectType) {
                            case REGION:
                                textSpan = new SpannableString(new StringBuilder("  ").append(getString(R.string.regions_in_country, CheckoutUtils.getCountryName(countryCode))).toString());
                                break;
                            default:
                                textSpan = new SpannableString(new StringBuilder("  ").append(getString(R.string.styles_from_country, CheckoutUtils.getCountryName(countryCode))).toString());
                                break;
                        }
                        final Drawable flag = ViewUtils.getCountryFlagDrawable(getBaseContext(), countryCode);
                        // An ImageSpan draws its drawable within its bounds, so they are set
                        // first; the intrinsic size keeps the flag at its natural dimensions.
                        flag.setBounds(0, 0,
                                flag.getIntrinsicWidth(), flag.getIntrinsicHeight());
                        final ImageSpan span = new ImageSpan(flag, DynamicDrawableSpan.ALIGN_CENTER);
                        textSpan.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        return textSpan;
                    }
                    else {
                        // A row without a country code gets an empty header.
                        return new SpannableString("");
                    }
                }

                @Override
                public int getHeaderDrawable(int position) {
                    return 0;
                }

                @Override
                public ColorSet getHeaderColor(int position) {
                    return null;
                }

            }, R.layout.list_item_taste_profile_search_section_text);
            this.recyclerView.addItemDecoration(decor);
        }

        this.searchView = findViewById(R.id.taste_profile_search);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String newText) {
                // Trimming keeps leading or trailing spaces from changing the filter; returning
                // true tells SearchView the change was handled.
                adapter.filter.filter(newText.trim());
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(final String query) {
                // Submitting runs the same filter as typing, and returning true stops SearchView's
                // default submit action.
                return onQueryTextChange(query);
            }
        });

        this.subtitleView = findViewById(R.id.subtitle);
        this.noResultsGroup = findViewById(R.id.no_results_group);

        // Only onChanged is overridden, so only whole-set change notifications switch between the
        // list and the no-results group; range notifications leave those views as they are.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    // The empty-state message quotes whatever query is in the search box at that
                    // moment.
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });
      /*
      Restore the previous search text without submitting it.
       */
        if (savedInstanceState != null) {
            this.searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This key matches the one read back in onCreate.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemSelected(final AttributeKind type, final long typeId, final TypeOf typeOf, final String name) {
        Analytics.Event action = Analytics.Event.MARKET_ONBOARDING_ACTION;

        // Logged before the lifecycle check, so a selection is recorded even when no screen is
        // opened.
        CoreApplication.instance.logEventWithPayload(
                action, new Serializable[]{
                "Type", "Search",
                "Action", "Select",
                "Category", type.singular,
                "Name", name
        });


        // Lifecycle states are ordered and RESUMED is the highest, so this is true only while
        // resumed; a tap that arrives after onPause opens nothing.
        final boolean hasState = this.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;

        if (!hasState) return;

        final Intent i = new Intent(TasteProfileSearchBaseActivity.this, TasteProfileSearchSignalActivity.class);
        // The signal screen reads these extras in onCreate. Because it returns its own launching
        // intent as the result, they come back to onActivityResult with the signal flag added.
        i.putExtra("taste profile search type", type);
        i.putExtra("taste profile search type id", typeId);
        i.putExtra("type_of", typeOf);
        // The scene transition options let the signal screen's enter and return transitions run.
        startActivityForResult(i, 9004, ActivityOptionsCompat.makeSceneTransitionAnimation(TasteProfileSearchBaseActivity.this).toBundle());
        addOverlayDelayed(50);
    }
}
