/*
 * Shows one page of the onboarding messages. newInstance stores the step, whether it is the last
 * page and the rating group. onCreateView uses the step's ordinal to pick the message and the
 * button text from parallel arrays, with step FOUR switching message by rating group. The next and
 * skip buttons get click listeners that reach the parent fragment through Listener, which is set
 * only when the parent implements it.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import soltator.web.app.R;

import app.market.tasteprofile.OnboardingNextClickListener;
import app.market.tasteprofile.OnboardingPreviousClickListener;
import market.settings.OnboardingStep;

/**
 * One page of the shop's onboarding messages: the step's message, a button to go on and one to
 * skip the rest. The hosting fragment is the listener.
 */
public class OnboardingMessageFragment extends Fragment {

    /**
     * Implemented by the parent fragment: next moves to the following page and onSkip ends the
     * messages.
     */
    public interface Listener {
        void next();

        void onSkip();
    }

    /**
     * Indexed by OnboardingStep ordinal, so the entries must follow the order the steps are
     * declared in; step FOUR uses the "other" entry unless the rating group is 0.
     */
    public static final int[] MESSAGES = {R.string.onboarding_message_1, R.string.onboarding_message_2,
            R.string.onboarding_message_3, R.string.onboarding_message_4_other, R.string.onboarding_message_5,
            R.string.onboarding_message_6};

    /**
     * Also indexed by step ordinal, in step with MESSAGES, one button text per step.
     */
    public static final int[] BUTTONS = {R.string.onboarding_button_1, R.string.onboarding_button_2,
            R.string.onboarding_button_3, R.string.onboarding_button_4, R.string.onboarding_button_5,
            R.string.onboarding_button_6};

    public Listener listener;

    /**
     * Use this factory: onCreateView reads every argument it stores and throws without them.
     */
    public static OnboardingMessageFragment newInstance(OnboardingStep step, boolean isLast, int ratingGroup) {
        OnboardingMessageFragment fragment = new OnboardingMessageFragment();
        Bundle args = new Bundle();
        args.putSerializable("step", step);
        args.putBoolean("is_last", isLast);
        args.putInt("rating_group", ratingGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A parent that does not implement Listener leaves it null for the click listeners.
        if (getParentFragment() instanceof Listener) {
            listener = (Listener) getParentFragment();
        }
        View view = inflater.inflate(R.layout.fragment_onboarding_message, container, false);
        // Throws if the arguments are missing, and a null step fails on ordinal below.
        OnboardingStep step = (OnboardingStep) getArguments().getSerializable("step");
        // Rating group 0 (more than 100 ratings) gets the message for large numbers.
        int message = OnboardingStep.FOUR.equals(step) && getArguments().getInt("rating_group") == 0
                ? R.string.onboarding_message_4_large : MESSAGES[step.ordinal()];
        ((TextView) view.findViewById(R.id.onboarding_message)).setText(message);
        Button next = view.findViewById(R.id.onboarding_next);
        // An ordinal beyond the six entries would throw here.
        next.setText(BUTTONS[step.ordinal()]);
        next.setOnClickListener(new OnboardingNextClickListener(this));
        View skip = view.findViewById(R.id.onboarding_skip);
        // The last page hides skip, so only the next button remains there.
        skip.setVisibility(getArguments().getBoolean("is_last") ? View.GONE : View.VISIBLE);
        skip.setOnClickListener(new OnboardingPreviousClickListener(this));
        return view;
    }
}
