/*
 * Shows one address field's values as a one-section list. onCreate reads the field key, the title
 * and a JSON list of key-to-label maps from the intent extras. It then builds a FieldTypeAdapter
 * whose single FieldTypeListAdapter section holds those entries. A subclass picks the layout,
 * which must contain R.id.recycler_view for the list to appear.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.activities.BaseActivity;

import soltator.web.app.R;

import app.checkout.shipping.FieldTypeListAdapter;
import app.recycler.sections.AdapterGroup;

import java.util.List;
import java.util.Map;

/**
 * Lists the values of one address field, given by AddressFormController.openFieldList as
 * ARG_FIELD_KEY, ARG_FIELD_TITLE and ARG_LIST_ENTRIES (JSON list of key-to-label maps); a tapped
 * row returns its key as the result.
 */
public abstract class BaseFieldTypeListActivity extends BaseActivity {

    /** The list's adapter, holding the one section of field values. */
    public static class FieldTypeAdapter extends AdapterGroup {
        public FieldTypeListAdapter section;
    }

    public String fieldTitle;
    public List<Map<String, String>> entries;
    public RecyclerView recyclerView;
    public FieldTypeAdapter adapter;

    /**
     * Layout set before any view lookup; it must hold a view with id recycler_view or the list is
     * skipped.
     */
    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        String fieldKey = getIntent().getStringExtra("ARG_FIELD_KEY");
        fieldTitle = getIntent().getStringExtra("ARG_FIELD_TITLE");
        // Gson turns the JSON into a list of maps. With the extra missing, the null string parses
        // to null, so entries stays null and no list is built.
        entries = new Gson().fromJson(getIntent().getStringExtra("ARG_LIST_ENTRIES"),
                new TypeToken<List<Map<String, String>>>() {}.getType());
        recyclerView = findViewById(R.id.recycler_view);
        // Without the recycler view or the entries, the screen stays empty and adapter stays null.
        if (recyclerView != null && entries != null) {
            adapter = new FieldTypeAdapter();
            // The section gets the group, the activity, the field key and the entries. It is then
            // added to the group's items.
            adapter.section = new FieldTypeListAdapter(adapter, this, fieldKey, entries);
            adapter.items.add(adapter.section);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
    }
}
