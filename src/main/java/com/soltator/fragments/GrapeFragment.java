/*
 * Lists grapes of one GrapeListType, read from the fragment arguments, with the hosting activity
 * as GrapeListener supplying the grapes and handling clicks. While started it is registered on the
 * default EventBus. A RefreshEvent rebinds the current rows, while a ReloadEvent builds a new
 * adapter from freshly fetched grapes.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Grape;

import app.ui.adapters.GrapeIndexAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class GrapeFragment extends BaseFragment {
	public static final String TAG = GrapeFragment.class.getSimpleName();
	public GrapeIndexAdapter.GrapeListener listener;
    public ListView listView;

    public GrapeListType grapeType;

    public enum GrapeListType {
        POPULAR, ALL
    }

	public static class RefreshEvent {

	}
	
	public static class ReloadEvent {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
            // An activity that is not a GrapeListener leaves listener null, and the list then gets
            // no adapter.
            listener = (GrapeIndexAdapter.GrapeListener) getActivity();
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
		}
        // The arguments must carry a GrapeListType under BUNDLE_KEY_TYPE; it picks which grapes
        // the listener returns.
        grapeType = (GrapeListType) getArguments().getSerializable("BUNDLE_KEY_TYPE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.grapes_list, container, false);

        listView = (ListView)view.findViewById(R.id.listView);
        listView.setNestedScrollingEnabled(true);

		if(listener != null){
            listView.setAdapter(new GrapeIndexAdapter(getActivity(), listener.getGrapesForFilter(grapeType), listener));
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Grape item = (Grape)parent.getItemAtPosition(position);
                // Rows are rebound after the listener handles the click.
                listener.onGrapeClicked(item);
                ((GrapeIndexAdapter)listView.getAdapter()).notifyDataSetChanged();
			}
		});
		
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Registration in onStart paired with unregistration in onStop means events reach this
		// fragment only while it is started.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RefreshEvent evnt) {
		// Events before the view exists are ignored.
		if(listView != null){
			((GrapeIndexAdapter)listView.getAdapter()).notifyDataSetChanged();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ReloadEvent evnt) {
		if(listView != null){
            // Replaces the adapter so the list shows grapes fetched anew for the same type.
            listView.setAdapter(new GrapeIndexAdapter(getActivity(), listener.getGrapesForFilter(grapeType), listener));
		}
	}

}
