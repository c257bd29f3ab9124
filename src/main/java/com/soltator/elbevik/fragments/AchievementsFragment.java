/*
 * Lists the achievements for one user in a single list. newInstance stores the user id and a
 * country code as arguments. onCreateView puts one StyleSection, built for that user, into an
 * AdapterGroup and sets it on the list.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.sections.AdapterGroup;
import app.ui.adapters.StyleSection;
import soltator.web.app.R;

/**
 * The taste profile's achievements tab: the user's style levels and their ranks in their
 * country.
 */
public class AchievementsFragment extends Fragment {

    /** How a section of the achievements is ordered: by the user's level, or by their rank. */
    public enum RankingMode {
        /**
         * LEVEL orders a section by the user's level; RANK orders it by their rank.
         */
        LEVEL,
        RANK
    }

    public RecyclerView recyclerView;
    public AdapterGroup adapter;

    /**
     * Use this factory: onCreateView reads the user id through requireArguments, which throws when
     * no arguments were set.
     */
    public static AchievementsFragment newInstance(String countryCode, long userId) {
        AchievementsFragment fragment = new AchievementsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("country_code", countryCode);
        arguments.putLong("arg_user_id", userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upp_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AdapterGroup();
        // The section is given the group adapter that holds it, the activity and the user id; the
        // group's binders list decides what the list shows.
        adapter.binders.add(new StyleSection(adapter, requireActivity(), requireArguments().getLong("arg_user_id")));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
