/*
 * On each broadcast, maps the active network that ConnectivityManager reports to ExoPlayer's
 * network-type constants and hands the result to the monitor. The kind byte is stored but
 * onReceive does not read it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.google.android.exoplayer2.C;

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
        // A missing connectivity service is treated like having no active network, so it ends up
        // as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int networkType;
        if (info == null || !info.isConnected()) {
            networkType = C.NETWORK_TYPE_OFFLINE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = C.NETWORK_TYPE_WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            networkType = C.NETWORK_TYPE_ETHERNET;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Every mobile connection reports 4G, whatever its actual generation.
            networkType = C.NETWORK_TYPE_4G; // cellular
        } else {
            // Bluetooth, VPN and any other transport type all map to OTHER.
            networkType = C.NETWORK_TYPE_OTHER;
        }
        monitor.setNetworkType(networkType);
    }
}
