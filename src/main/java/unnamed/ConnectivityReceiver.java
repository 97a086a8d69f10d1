package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** On each connectivity change (kind 1), sets the monitor's network type from the active network. */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final NetworkStateMonitor monitor;
    public final byte kind;

    public ConnectivityReceiver(NetworkStateMonitor monitor, byte kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int networkType;
        if (info == null || !info.isConnected()) {
            networkType = 1; // offline
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = 2;
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            networkType = 7;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            networkType = 5; // cellular
        } else {
            networkType = 8; // other
        }
        monitor.setNetworkType(networkType);
    }
}
