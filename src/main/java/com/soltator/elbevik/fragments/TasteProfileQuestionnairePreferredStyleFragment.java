/*
 * Shows three wine style options (red, white and sparkling) from a layout, and gives each one a
 * click listener built with this fragment. When an option is picked, setupOptions removes the
 * click listener from every view in optionViews. It then pulses the tapped view, with a callback
 * that carries this fragment and the chosen WineColor. The host activity gets results through
 * OnStyleSelectedListener only if it implements that interface. onViewCreated must fill
 * optionViews before setupOptions runs, or no listeners are removed.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import soltator.web.app.R;

import app.checkout.util.CheckoutUtils;
import app.market.tasteprofile.RedStyleClickListener;
import app.market.tasteprofile.SparklingStyleClickListener;
import app.market.tasteprofile.TasteProfilePreferredStyleCallback;
import app.market.tasteprofile.WhiteStyleClickListener;
import market.settings.WineColor;

import java.util.ArrayList;
import java.util.List;

public class TasteProfileQuestionnairePreferredStyleFragment extends Fragment {

    /**
     * Stays null when the host context does not implement OnStyleSelectedListener, so any code
     * that reads it has to handle null.
     */
    public OnStyleSelectedListener listener;
    /**
     * onViewCreated fills this in the order red, white, sparkling, and setupOptions walks it to
     * remove the click listeners.
     */
    public List<View> optionViews = new ArrayList<>();

    // Stop listening to the options and animate the picked one
    public final void setupOptions(View v, final WineColor wineColor) {

        // With every listener gone before the pulse starts, more taps during the animation do
        // nothing, so only one style gets handed to the callback.
        for (View optionView : optionViews) {
            optionView.setOnClickListener(null);
        }

        CheckoutUtils.animatePulse(v, new TasteProfilePreferredStyleCallback(this, wineColor));
    }

    /**
     * The host activity implements this, and onAttach picks it up by an instanceof check.
     */
    public interface OnStyleSelectedListener {
        void onStyleSelected(WineColor wineColor);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //Only keep the listener if the parent activity implements it
        if (context instanceof OnStyleSelectedListener) {
            listener = (OnStyleSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_preferred_style, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        //Do own click listening
        View red = view.findViewById(R.id.red);
        View white = view.findViewById(R.id.white);
        View sparkling = view.findViewById(R.id.sparkling);

        optionViews.add(red);
        optionViews.add(white);
        optionViews.add(sparkling);

        // Each option has its own listener class, and each one gets this fragment so it can call
        // setupOptions.
        red.setOnClickListener(new RedStyleClickListener(this));

        white.setOnClickListener(new WhiteStyleClickListener(this));

        sparkling.setOnClickListener(new SparklingStyleClickListener(this));
    }
}
