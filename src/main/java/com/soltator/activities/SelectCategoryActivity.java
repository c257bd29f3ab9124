/*
 * Shows a two-section list of place categories, private places and wine-selling places, each
 * section backed by a CategoryAdapter over a string-array resource. The window slides in from the
 * bottom and returns to the bottom, and item clicks go to CategoryClickListener.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.ListView;

import com.soltator.views.ViewUtils;

import app.listeners.CategoryClickListener;
import app.ui.adapters.CategoryAdapter;
import app.ui.adapters.SectionedListAdapter;

import org.json.JSONObject;

import soltator.web.app.R;

public class SelectCategoryActivity extends BaseFragmentActivity {

    public ListView categoryListView;
    public SectionedListAdapter categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the enter and return slides exclude the status and navigation bar backgrounds, so
        // the system bars stay in place while the content slides.
        Slide slideTransition = new Slide(Gravity.BOTTOM);
        slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
        slideTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(slideTransition);
        Slide returnTransition = new Slide(Gravity.BOTTOM);
        returnTransition.excludeTarget(android.R.id.statusBarBackground, true);
        returnTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setReturnTransition(returnTransition);

        setContentView(R.layout.select_category);

        categoryListView = (ListView) findViewById(R.id.listViewCategory);
        categoryAdapter = new SectionedListAdapter(SelectCategoryActivity.this);

        categoryListView.setOnItemClickListener(new CategoryClickListener(this));

        categoryAdapter.addSection(getString(R.string.private_places_caps), new CategoryAdapter(SelectCategoryActivity.this, getResources().getStringArray(R.array.category_private_list)));
        categoryAdapter.addSection(getString(R.string.wine_sellings_places_caps), new CategoryAdapter(SelectCategoryActivity.this, getResources().getStringArray(R.array.category_public_list)));

        categoryListView.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The up button shows a close icon instead of the default arrow.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        ViewUtils.setActionBarTypeface(SelectCategoryActivity.this);
    }


    @Override
    public void onJsonReply(JSONObject response, boolean isError) {

    }
}
