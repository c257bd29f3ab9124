package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.listeners.ResetSelectionRunnable;
import app.listitems.ListRowItem;
import app.listitems.ShowMoreItem;
import app.listitems.WineItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Finds the right wine for a line of a scanned wine list: searches for the line's text
 * ("search_for"), and on a pick asks for the year; returns "wine_id", "vintage_year" and the
 * text searched for ("finalSearchString").
 */
public class EditWineForWineListActivity extends BaseFragmentActivity {

    public static final int FIRST_ROWS = 10;
    public static final int REQUEST_YEAR = 1;

    public ListView listView;
    public EditText searchInput;
    public final List<VintageBackend> results = new ArrayList<>();
    public final List<ListRowItem> rows = new ArrayList<>();
    public long selectedWineId;
    public final BaseAdapter rowsAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof ShowMoreItem ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return rows.get(position).getView(LayoutInflater.from(parent.getContext()), convertView, parent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wine_for_wine_list);
        listView = (ListView) findViewById(R.id.list_view);
        searchInput = (EditText) findViewById(R.id.search_input);
        listView.setAdapter(rowsAdapter);
        String query = getIntent().getStringExtra("search_for");
        searchInput.setText(query);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
        if (query != null) {
            search(query);
        }
    }

    public void search(String query) {
        getApiService().findVintages(query).enqueue(new Callback<List<VintageBackend>>() {
            @Override
            public void onResponse(Call<List<VintageBackend>> call, Response<List<VintageBackend>> response) {
                results.clear();
                if (response.isSuccessful() && response.body() != null) {
                    results.addAll(response.body());
                }
                showRows(FIRST_ROWS);
            }

            @Override
            public void onFailure(Call<List<VintageBackend>> call, Throwable t) {
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }

    /**
     * Shows up to the given number of results, with a "show all" row when there are more.
     */
    public void showRows(int limit) {
        rows.clear();
        for (int i = 0; i < results.size() && i < limit; i++) {
            rows.add(new WineItem(this, R.layout.item_wine_search_result, results.get(i)));
        }
        if (results.size() > limit) {
            ShowMoreItem more = new ShowMoreItem(null, null);
            more.wineActivityRef = new WeakReference<>(this);
            rows.add(more);
        }
        rowsAdapter.notifyDataSetChanged();
        listView.post(new ResetSelectionRunnable(this));
    }

    public void onShowAllClicked(WineType wineType) {
        showRows(Integer.MAX_VALUE);
    }

    /**
     * A wine is picked: its year comes next.
     */
    public void onWineClicked(long wineId) {
        selectedWineId = wineId;
        Intent intent = new Intent(this, SelectVintageActivity.class);
        intent.putExtra("wine_id", wineId);
        startActivityForResult(intent, REQUEST_YEAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_YEAR && resultCode == Activity.RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("wine_id", selectedWineId);
            result.putExtra("vintage_year", data.getStringExtra("vintage_year"));
            result.putExtra("finalSearchString", searchInput.getText().toString());
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }
}
