/*
 * Shows a modal progress dialog whose title and message come from string resource ids passed in
 * the fragment arguments; the user cannot dismiss it, so the code that shows it must also dismiss
 * it.
 */
package com.salesforce.android.cases.ui.internal.features.shared;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.salesforce.android.cases.R;
import com.salesforce.android.service.common.ui.views.SalesforceTextView;

/**
 * A non-cancelable progress dialog fragment showing a title and a message.
 */
public class SalesforceProgressDialogFragment extends AppCompatDialogFragment {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the platform dialog title, because the inflated layout carries its
        // own title view.
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, R.style.Widget_ServiceCase_Dialog);
        setShowsDialog(true);
        setCancelable(false);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_salesforce_progress_dialog, container, false);

        // Arguments are optional, and without them both views keep the layout's text; when given,
        // both keys must hold string resource ids, since setText(int) looks the value up as a
        // resource.
        Bundle args = getArguments();
        if (args != null) {
            SalesforceTextView title = rootView.findViewById(R.id.progress_title);
            title.setText(args.getInt("title"));
            SalesforceTextView message = rootView.findViewById(R.id.progress_message);
            message.setText(args.getInt("message"));
        }

        return rootView;
    }
}
