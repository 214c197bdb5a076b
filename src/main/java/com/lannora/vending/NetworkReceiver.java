/*
 * Turns connectivity broadcasts into calls on a replaceable observer: available when the active
 * network is connected, lost when there is none or it is not connected.
 */
package com.lannora.vending;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver extends BroadcastReceiver {
	
	private INetworkObserver observer;
	
	public NetworkReceiver(INetworkObserver obs) {
		this.observer = obs;
	}
	
	/**
	 * Swaps the target without re-registering the receiver, so later broadcasts reach the new
	 * observer.
	 */
	public void setObserver(INetworkObserver obs) {
		observer = obs;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = conn.getActiveNetworkInfo();
    
	    // With no observer the broadcast is ignored.
	    if(observer == null){
	    	return;
	    }
    
	    if(networkInfo == null){
	    	observer.onNetworkLost();
	    } else {
	    	if(networkInfo.isConnected()){
	    		observer.onNetworkAvailable();
	    	}else{
	    		observer.onNetworkLost();
	    	}
	    }
	}

	public interface INetworkObserver {
		void onNetworkLost();
		void onNetworkAvailable();
	}
}
