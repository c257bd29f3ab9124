/*
 * Shows one tab of the taste profile as a list of entries of one kind. onCreateView reads the kind
 * from the "object_type_id" argument, using STYLE when it is missing, and sets up the list and a
 * TasteProfileAdapter. On every onResume a LoadPagesTask runs on a background thread, which calls
 * the subclass's getItems to read the entries. onItemsLoaded then switches between the list and
 * the empty view. buildRatingTitle builds the coloured section titles.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.List;
import java.util.concurrent.Executors;

import app.evdazo.WineDetails;
import app.market.adapters.TasteProfileAdapter;
import app.market.tasteprofile.LoadPagesTask;
import soltator.web.app.R;

/**
 * A tab of the taste profile (tried, liked, disliked): the styles, regions or grapes of one kind,
 * loaded from the database each time the tab shows.
 */
public abstract class BaseUPPFragment extends Fragment {
    /** The kind listed, from the "object_type_id" argument; the loader reads it as objectType. */
    public ObjectTypeId objectTypeId;
    /**
     * Always holds the same value as objectTypeId; both are set together in onCreateView.
     */
    public ObjectTypeId objectType;

    public RecyclerView recyclerView;
    public View emptyView;
    public TasteProfileAdapter adapter;

    /** The entries of the kind, read from the database off the main thread. */
    public abstract List<WineDetails.WineDetailsEntry> getItems(ObjectTypeId objectTypeId);

    /** Called on the main thread once the adapter holds the new entries. */
    public void onItemsLoaded() {
        // Reads the adapter's items as they stand now, so they must be filled before this is
        // called.
        boolean empty = adapter.items.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Subclasses override this to return false and turn the section headers off.
     */
    public boolean shouldShowHeaders() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upp_list, container, false);
        // Both fields get the same value in one assignment; with no arguments, or no
        // "object_type_id" entry, they are null at first.
        objectTypeId = objectType = getArguments() != null ? (ObjectTypeId) getArguments().getSerializable("object_type_id") : null;
        if (objectTypeId == null) {
            // Falls back to STYLE, so getItems never receives a null kind.
            objectTypeId = objectType = ObjectTypeId.STYLE;
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        adapter = new TasteProfileAdapter();
        // The adapter gets the current activity, which is null if the fragment is not attached.
        adapter.activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the tab resumes, so changes made on other screens show; each call
        // starts a new single-thread executor.
        Executors.newSingleThreadExecutor().execute(new LoadPagesTask(this));
    }

    /** A section title: the icon, the level name in the level's colour and the ratings it takes. */
    public static SpannableString buildRatingTitle(Context context, Integer colorRes, int iconRes, String name, int ratingsCount) {
        // For name "Merlot" and 12 ratings this gives "  Merlot (12)": the first space carries the
        // icon, the second keeps a gap before the name.
        String text = "  " + name + " (" + ratingsCount + ")";
        SpannableString title = new SpannableString(text);
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        // Without a drawable the two leading spaces stay as plain text.
        if (icon != null) {
            // An ImageSpan needs bounds to draw; the drawable's own size is used.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            title.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (colorRes != null) {
            // The colour covers only the name, from index 2 to 2 + its length, so for "Merlot"
            // indices 2 to 8, leaving the count uncoloured; with a null colorRes the whole title
            // keeps the default colour.
            title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 2, 2 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return title;
    }
}
