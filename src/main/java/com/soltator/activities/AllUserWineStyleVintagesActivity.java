/*
 * Reads a user id and a style id from the intent and titles the action bar with the locally stored
 * style's name. It then fetches that user's vintages for the style from the API. The response
 * array is appended to the nested VintagesAdapter's list, which backs a RecyclerView showing a
 * name, rating and note per row. A failed request shows a no-connection message and leaves the
 * list empty.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.UserWineStyleVintages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Another user's ("userId") rated wines of one style ("style_id"), as the taste profile's style rows
 * open it: each wine with the user's rating and note, from the API.
 */
public class AllUserWineStyleVintagesActivity extends BaseFragmentActivity {

    /**
     * Both ids default to 0 when their extra is missing and are sent to the API as they are.
     */
    public long userId;
    public long styleId;
    public VintagesAdapter adapter;

    /**
     * One row a rated wine: its name, the user's rating and note.
     */
    public static class VintagesAdapter extends RecyclerView.Adapter<VintagesAdapter.Holder> {
        /**
         * Filled only by the API callback. getItemCount reads its size, so rows appear only after
         * notifyDataSetChanged.
         */
        public final List<UserWineStyleVintages> vintages = new ArrayList<>();

        /**
         * Looks up the three text views once per inflated row, so binding only has to set text.
         */
        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final TextView ratingView;
            public final TextView noteView;

            public Holder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.vintage_name);
                ratingView = (TextView) itemView.findViewById(R.id.review_rating);
                noteView = (TextView) itemView.findViewById(R.id.review_note);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_wine_style_vintage, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            UserWineStyleVintages vintage = vintages.get(position);
            // A missing vintage or rating sets null text, which clears whatever a recycled row was
            // showing.
            holder.nameView.setText(vintage.getVintage() == null ? null : vintage.getVintage().getName());
            holder.ratingView.setText(vintage.getRating() == null ? null : String.valueOf(vintage.getRating()));
            holder.noteView.setText(vintage.getNote());
        }

        @Override
        public int getItemCount() {
            return vintages.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_user_wine_style_vintages);
        userId = getIntent().getLongExtra("userId", 0);
        styleId = getIntent().getLongExtra("style_id", 0);
        WineStyle style = WineDatabaseHelper.getWineStyleDao().load(styleId);
        // With no local style row, the action bar keeps its default title.
        if (style != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(style.getName());
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VintagesAdapter();
        recyclerView.setAdapter(adapter);
        ApiClient.getInstance().getApi().getUserWineStyleVintages(userId, styleId).enqueue(new Callback<UserWineStyleVintages[]>() {
            @Override
            public void onResponse(Call<UserWineStyleVintages[]> call, Response<UserWineStyleVintages[]> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Arrays.asList wraps the response array so that addAll can append it after
                    // any rows already present.
                    adapter.vintages.addAll(Arrays.asList(response.body()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<UserWineStyleVintages[]> call, Throwable t) {
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }
}
