/*
 * Receives connectivity broadcasts and shows a long toast saying the connection is abnormal when
 * no network is active; otherwise it does nothing.
 */
package com.example.digitalfarm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionChangeReceiver extends BroadcastReceiver {  
	  
    @Override  
    public void onReceive(Context context, Intent intent) {  
  
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();  
        // getActiveNetworkInfo returns null when no default network is connected.
        if (activeNetInfo == null) {
        	Toast.makeText(context, "网络连接不正常！", Toast.LENGTH_LONG).show();
        }  
    }  
    }
