/*
 * Shows one onboarding task group. It reads the group and an auto-expanded flag from the
 * arguments, builds an OnboardingData adapter from them, and styles the header. The BASIC group
 * gets a circular progress indicator in cash colors, and any other group swaps it for a level-up
 * image and a level title and subtitle. Each onResume passes this fragment to an
 * OnboardingProgressTask on a new single-thread executor, so the task can reach the public fields
 * set in onViewCreated.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.OnboardingData;
import app.fragment.listeners.OnboardingProgressTask;
import app.vintage.OnboardingProgress;

import com.soltator.views.CircularProgressIndicator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

public class ProfileOnboardingFragment extends Fragment {

    public OnboardingData adapter;
    public OnboardingProgress.TaskGroup onboardingType;
    public boolean autoExpanded;
    public CircularProgressIndicator progressIndicator;
    public ViewGroup confettiContainer;
    public TextView titleView;

    public ProfileOnboardingFragment() {
        super(R.layout.fragment_profile_onboarding);
    }

    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated, so the task sees the fields filled there unless
        // arguments were missing.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new OnboardingProgressTask(ProfileOnboardingFragment.this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments every field stays null and no adapter is attached to the list.
        if (getArguments() == null) return;

        onboardingType = (OnboardingProgress.TaskGroup) getArguments().getSerializable("onboarding type");
        autoExpanded = getArguments().getBoolean("auto expanded");
        confettiContainer = view.findViewById(R.id.confetti_container);
        progressIndicator = view.findViewById(R.id.circular_progress_indicator);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new OnboardingData(getActivity(), onboardingType, autoExpanded);
        recyclerView.setAdapter(adapter);
        titleView = view.findViewById(R.id.title);
        TextView subtitleView = view.findViewById(R.id.subtitle);
        ImageView levelUpView = view.findViewById(R.id.level_up);

        // The comparison starts from the constant, so a missing "onboarding type" (null) goes to
        // the else branch instead of throwing.
        if (OnboardingProgress.TaskGroup.BASIC.equals(onboardingType)) {
            progressIndicator.setAdventureColors(new int[]{
                    getActivity().getColor(R.color.cash),
                    getActivity().getColor(R.color.cash_bold)
            });
            progressIndicator.setNumberColor(
                    getActivity().getColor(R.color.cash_bold),
                    getActivity().getColor(R.color.smoke_bright)
            );
        } else {
            titleView.setText(R.string.profile_onboarding_level_title);
            subtitleView.setText(R.string.profile_onboarding_level_subtitle);
            progressIndicator.setVisibility(View.GONE);
            levelUpView.setVisibility(View.VISIBLE);
        }
    }
}
