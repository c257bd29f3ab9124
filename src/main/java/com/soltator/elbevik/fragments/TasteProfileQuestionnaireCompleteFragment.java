/*
 * Shows the questionnaire's closing page, choosing the message text and whether the action button
 * shows from the boolean "taste profile" argument. The done and action buttons each get a listener
 * object built with this fragment. The host activity is captured as Listener in onAttach. onDone
 * defaults to onCompleteClicked, so a host has to implement only one method.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.market.tasteprofile.TasteCompleteActionListener;
import app.market.tasteprofile.TasteCompleteDoneListener;
import soltator.web.app.R;

/**
 * The questionnaire's last page: thanks, and the way to the taste profile when the user has one
 * ("taste profile").
 */
public class TasteProfileQuestionnaireCompleteFragment extends Fragment {

    public interface Listener {
        void onCompleteClicked();

        /** The done button's name for finishing the questionnaire. */
        default void onDone() {
            onCompleteClicked();
        }
    }

    /**
     * Stays null when the host activity does not implement Listener.
     */
    public Listener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_complete, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing key count as false, which picks the no-profile message
        // and hides the action.
        boolean tasteProfile = getArguments() != null && getArguments().getBoolean("taste profile");
        TextView message = view.findViewById(R.id.message);
        message.setText(tasteProfile ? R.string.taste_profile_complete_message : R.string.taste_profile_complete_message_no_profile);
        view.findViewById(R.id.done).setOnClickListener(new TasteCompleteDoneListener(this));
        View action = view.findViewById(R.id.action);
        // GONE also frees the action's space in the layout. Its click listener is still attached
        // below.
        action.setVisibility(tasteProfile ? View.VISIBLE : View.GONE);
        action.setOnClickListener(new TasteCompleteActionListener(this));
    }
}
