/*
 * Shows the empty order history layout, whose browse button opens MainActivity with the extra
 * show_tab set to 1.
 */
package com.soltator.elbevik;

import soltator.web.app.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class OrderHistoryEmptyFragment extends Fragment {


    public static final String TAG = OrderHistoryEmptyFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_history_empty, container, false);
        rootView.findViewById(R.id.browse_market).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderHistoryEmptyFragment.this.onBrowseMarketClick(view);
            }
        });
        return rootView;
    }

    /**
     * The activity is named by a class-name string, so a rename of MainActivity fails only when
     * this runs; the fragment must be attached, since getActivity() supplies both the package
     * context and the starter.
     */
    public void onBrowseMarketClick(View view) {
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 1);
        getActivity().startActivity(intent);
    }
}
