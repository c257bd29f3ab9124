/*
 * Price range step of the taste profile questionnaire. The view holds a WineFilterPanel built over
 * it, and its confirm button is wired to a PriceRangeClickListener that gets this fragment and
 * that panel. The host activity gets the chosen range only if it implements
 * OnPriceRangeSelectedListener, which onAttach picks up by an instanceof check.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import soltator.web.app.R;

import app.market.tasteprofile.PriceRangeClickListener;
import garvodex.slider.WineFilterPanel;

import java.util.Currency;

public class TasteProfileQuestionnairePriceRangeFragment extends Fragment {
    /**
     * Null when the host context does not implement the interface.
     */
    public OnPriceRangeSelectedListener listener;

    public interface OnPriceRangeSelectedListener {
        /**
         * Gives the bounds as whole numbers together with the currency they are in.
         */
        void onPriceRangeSelected(int from, int to, Currency currency);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //Only keep the listener if the parent activity implements it
        if (context instanceof OnPriceRangeSelectedListener) {
            listener = (OnPriceRangeSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_price_range, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View confirm = view.findViewById(R.id.confirm);
        // The panel is built over the whole inflated view, so the layout must hold the views it
        // expects.
        WineFilterPanel wineFilterPanel = new WineFilterPanel(view, null);
        // applyPriceRange runs before confirm gets its listener, so the panel is set up before any
        // tap can reach it.
        wineFilterPanel.applyPriceRange(null);
        confirm.setOnClickListener(new PriceRangeClickListener(this, wineFilterPanel));
    }
}
