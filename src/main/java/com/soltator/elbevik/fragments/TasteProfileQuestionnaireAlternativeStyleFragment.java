/*
 * Shows four frequency options: often, sometimes, rarely and never. Each has its own click
 * listener object, built with this fragment. setupOptionClicks drops every option's click listener
 * so that only one answer counts, then pulses the tapped view with an AlternativeStyleCallback
 * that carries the chosen FrequencyLevel. onAttach captures the host as Listener, and
 * onViewCreated reads selectedStyle from the "alternative style" argument. Both are public fields
 * that the listener and callback objects, which get this fragment, can reach.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.checkout.util.CheckoutUtils;
import app.market.tasteprofile.AlternativeStyleCallback;
import app.market.tasteprofile.AlternativeStyleOftenClickListener;
import app.market.tasteprofile.NeverClickListener;
import app.market.tasteprofile.RarelyClickListener;
import app.market.tasteprofile.SometimesClickListener;
import market.settings.FrequencyLevel;
import market.settings.WineColor;
import soltator.web.app.R;

/**
 * Questionnaire step that asks how often the user drinks the other style ("alternative style");
 * the answer goes to the host activity through Listener.
 */
public class TasteProfileQuestionnaireAlternativeStyleFragment extends Fragment {

    public interface Listener {
        void onAlternativeStyleSelected(WineColor wineColor, FrequencyLevel frequencyLevel);
    }

    /** Stays null when the host activity does not implement Listener. */
    public Listener listener;
    /**
     * Null when there are no arguments or no "alternative style" entry.
     */
    public WineColor selectedStyle;
    /**
     * Filled in onViewCreated in the order often, sometimes, rarely, never, and read by
     * setupOptionClicks.
     */
    public final List<View> optionViews = new ArrayList<>();

    /** Stops listening to the options and pulses the picked one; the answer goes when it ends. */
    public final void setupOptionClicks(View v, FrequencyLevel frequencyLevel) {
        // All four are cleared before the pulse starts, so a second tap during the animation
        // cannot send another answer.
        for (View optionView : optionViews) {
            optionView.setOnClickListener(null);
        }
        // The chosen FrequencyLevel travels inside the callback, not in a field of this fragment.
        CheckoutUtils.animatePulse(v, new AlternativeStyleCallback(this, frequencyLevel));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_alternative_style, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getSerializable returns null for a missing key; the cast then yields a null WineColor.
        selectedStyle = getArguments() != null ? (WineColor) getArguments().getSerializable("alternative style") : null;
        View often = view.findViewById(R.id.often);
        View sometimes = view.findViewById(R.id.sometimes);
        View rarely = view.findViewById(R.id.rarely);
        View never = view.findViewById(R.id.never);
        optionViews.add(often);
        optionViews.add(sometimes);
        optionViews.add(rarely);
        optionViews.add(never);
        often.setOnClickListener(new AlternativeStyleOftenClickListener(this));
        sometimes.setOnClickListener(new SometimesClickListener(this));
        rarely.setOnClickListener(new RarelyClickListener(this));
        never.setOnClickListener(new NeverClickListener(this));
    }
}
