/*
 * Shows a census survey prompt as a dialog built from a serialized CensusSegmentConfig and a group
 * name taken from the fragment arguments, and logs a show event when the dialog is created.
 * Cancelling the dialog stores the next allowed display time in shared preferences and logs a
 * dismiss action. The button listeners receive this fragment, so they can call scheduleSnooze and
 * trackAction too. The group field is filled in onCreateDialog, so trackAction reports it only
 * once the dialog has been built.
 */
package com.soltator.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.views.R;

import app.analytics.Analytics;
import app.fragment.listeners.CensusLaterClickListener;
import app.fragment.listeners.CensusShareClickListener;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AlertDialog;
public class CensusDialogFragment extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set from the arguments in onCreateDialog and sent with both analytics events this class
     * logs; it stays null until then.
     */
    public String group;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Schedule the next census
        scheduleSnooze(30);
        trackAction("dismiss");
    }

    @Override
    public Dialog onCreateDialog (Bundle bundle){

        FragmentActivity context = getActivity();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.census_dialog, null);

        // The arguments must carry the config under this key as well as the group string, since
        // the view setup below reads the config's fields directly.
        CensusSegmentConfig census = (CensusSegmentConfig) getArguments().getSerializable("census segment config");
        group = getArguments().getString("group");

        TextView headline = view.findViewById(R.id.census_headline);
        TextView text = view.findViewById(R.id.census_text);
        Button positiveButton = view.findViewById(R.id.census_positive_button);
        TextView laterButton = view.findViewById(R.id.census_negative_button);

        headline.setText(census.headline);
        text.setText(census.message);
        positiveButton.setText(census.action_button);

        positiveButton.setOnClickListener(new CensusShareClickListener(this, context, census));
        laterButton.setOnClickListener(new CensusLaterClickListener(this));

        // Track that the survey was shown
        Analytics.Event event = Analytics.Event.SURVEY_SHOW;
        // Payloads are flat arrays of alternating name and value entries.
        Serializable[] payload = {"group", group};
        CoreApplication.instance.logEventWithPayload(event, payload);
        AlertDialog.Builder fb = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        // Use the inflated layout as the dialog's content
        fb.setView(view);
        return fb.create();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Both the dialog and its window are checked first, since either may be absent when no
        // dialog is shown; the transparent background lets the layout's own shape show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores now plus the delay as an epoch-millisecond timestamp under the census next
     * displayable key, and apply writes it asynchronously. For 30 days, a release build adds
     * 2,592,000,000 ms but a debuggable build adds only 30,000 ms.
     */
    public final void scheduleSnooze(int days) {
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        // Debuggable builds count the delay in seconds so the reminder can be tested quickly.
        boolean debuggable = (CoreApplication.instance.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        long delay = debuggable ? TimeUnit.SECONDS.toMillis(days) : TimeUnit.DAYS.toMillis(days);
        editor.putLong("census next displayable", System.currentTimeMillis() + delay).apply();
    }

    /**
     * Logs the action together with the current group; onCancel uses it with dismiss.
     */
    public final void trackAction(String action) {
        Analytics.Event event = Analytics.Event.SURVEY_ACTION;
        Serializable[] payload = {"group", group, "Action", action};
        CoreApplication.instance.logEventWithPayload(event, payload);
    }
}
