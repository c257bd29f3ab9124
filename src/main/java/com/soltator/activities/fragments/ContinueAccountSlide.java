/*
 * Adds sign-in handling to the account slide. After the base class inflates the view, the Facebook
 * and Google buttons each get a listener that is given this fragment.
 */
package com.soltator.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soltator.fragments.ContinueAccountBaseSlide;

import app.listeners.slide.ContinueWithFacebookListener;
import app.listeners.slide.ContinueWithGoogleListener;

import soltator.web.app.R;

public class ContinueAccountSlide extends ContinueAccountBaseSlide {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout from the base class must contain both button ids, because their click
        // listeners are set without null checks.
        View v =  super.onCreateView(inflater, container, savedInstanceState);

        Button fbButton = (Button) v.findViewById(R.id.continue_with_facebook);
        Button googleButton = (Button) v.findViewById(R.id.continue_with_google);

        fbButton.setOnClickListener(new ContinueWithFacebookListener(this));
        googleButton.setOnClickListener(new ContinueWithGoogleListener(this));

        return v;
    }

}
