/*
 * A showcase slide fragment that, when attached, requires its hosting context to implement
 * ProductShowcaseAdapter.SlideActionListener and keeps it as callback. Its view inflates the
 * continue layout and gives the continue-with-e-mail button a click listener bound to this
 * fragment.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.soltator.activities.ProductShowcaseAdapter;

import app.fragment.listeners.ContinueAccountClickListener;

import soltator.web.app.R;

/**
 * Showcase slide with a button to continue with e-mail.
 */
public class ContinueAccountBaseSlide extends Fragment {


    /**
     * Assigned in onAttach, so it is null until the fragment is attached.
     */
    public ProductShowcaseAdapter.SlideActionListener callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rethrowing replaces the bare cast error with a message that names the host context
        // lacking the interface.
        try {
            callback = (ProductShowcaseAdapter.SlideActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ProductShowcaseAdapter.FragmentCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.productshowcase_continue_item, container, false);

        Button continueWithEmail = (Button) root.findViewById(R.id.continue_with_email);
        // The listener receives the fragment rather than the callback, so it reaches the host
        // through this field.
        continueWithEmail.setOnClickListener(new ContinueAccountClickListener(this));
        return root;
    }
}
