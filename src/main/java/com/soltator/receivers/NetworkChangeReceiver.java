/*
 * Checks connectivity on each broadcast by scanning every network that ConnectivityManager
 * reports, then notifies the given listener. The connected flag persists between broadcasts, so
 * onConnected fires only on a change from disconnected, while onDisconnected fires on every
 * broadcast that finds no connected network, even repeated ones.
 */
package com.soltator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import d.v.callbacks.ConnectionListener;

public class NetworkChangeReceiver extends BroadcastReceiver{

	public static final String TAG = NetworkChangeReceiver.class.getSimpleName();
	public ConnectionListener listener;
	public boolean connected;
	
	public NetworkChangeReceiver(ConnectionListener listener) {
		// Starting true means a first broadcast that finds a network stays silent.
		this.connected = true;
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivity !=null){
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						if(!connected){
							connected = true;
							listener.onConnected();
						}
						return;
					}
				}
			}
		}
		connected = false;
		listener.onDisconnected();
	}
}
