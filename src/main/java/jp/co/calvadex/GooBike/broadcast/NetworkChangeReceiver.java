/*
 * On every broadcast it receives, checks current connectivity and rebroadcasts the result as the
 * boolean extra "isNetworkAvailable" on a custom internet action; the incoming intent's contents
 * are not read.
 */
package jp.co.calvadex.GooBike.broadcast;

import app.search.NetworkUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable();
        Intent intent2 = new Intent("jp.co.calvadex.GooBike.internet");
        intent2.putExtra("isNetworkAvailable", isNetworkAvailable);
        context.sendBroadcast(intent2);
    }
}
