/*
 * Tracks an integer network state and tells registered listeners when it changes. getInstance
 * builds one shared monitor. Its constructor registers a ConnectivityReceiver for connectivity
 * broadcasts and sets up a main-thread Handler and a list of weak listener references.
 * setNetworkType updates the value under lock and then notifies. The handler and listeners fields
 * hold different types depending on the constructor, and release treats networkType as a count.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkStateMonitor {
    public static NetworkStateMonitor instance = null;
    public final Object lock;
    public Object handler;
    public Object listeners;
    public int networkType;

    public NetworkStateMonitor() {
        this.handler = null;
        this.listeners = null;
        this.lock = new Object();
        this.networkType = 0;
    }

    public NetworkStateMonitor(int packageInfo, String handler, int networkType, ArrayList listeners, byte[] lock) {
        this.handler = handler;
        this.networkType = networkType;
        this.listeners = listeners == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(listeners);
        this.lock = lock;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one monitor; later calls
     * return it and ignore their context.
     */
    public static synchronized NetworkStateMonitor getInstance(Context context) {
        NetworkStateMonitor currentInstance = instance;

        if (currentInstance == null) {
            currentInstance = new NetworkStateMonitor(context);
            instance = currentInstance;
        }

        return currentInstance;
    }

    public NetworkStateMonitor(Context context) {
        this.lock = new Object();
        this.networkType = 0;

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new CopyOnWriteArrayList<WeakReference<NetworkTypeListener>>();

        Platform.registerReceiver(context, new ConnectivityReceiver(this, (byte) 1), filter);
    }

    public int getState() {
        synchronized (this.lock) {
            return this.networkType;
        }
    }

    public int getMaxCodecLevel() {
        // Read without the lock, unlike getState. State 2 maps to 2048 and state 3 to 512; any
        // other state gives 0.
        int currentState = this.networkType;

        switch (currentState) {
            case 2:
                return 2048;
            case 3:
                return 512;
            default:
                return 0;
        }
    }

    /**
     * networkType must be above zero; checkState throws otherwise. Reaching zero quits the looper
     * thread that listeners holds, if it holds one, and drops it and the handler.
     */
    public void release() {
        synchronized (this.lock) {
            Preconditions.checkState(this.networkType > 0);

            this.networkType--;

            if (this.networkType == 0) {
                HandlerThread handlerThread = this.listeners instanceof HandlerThread ? (HandlerThread) this.listeners : null;
                if (handlerThread != null) {
                    handlerThread.quit();
                    this.listeners = null;
                    this.handler = null;
                }
            }
        }
    }

    public void setNetworkType(int networkType) {
        synchronized (this.lock) {
            // Setting the same value returns without notifying anyone.
            if (this.networkType == networkType) {
                return;
            }

            this.networkType = networkType;
        }

        // Listeners are called after the lock is released, on the calling thread rather than
        // through handler. The cast needs the CopyOnWriteArrayList made by the Context
        // constructor. Its iterator walks a snapshot, so removing cleared references inside the
        // loop is allowed and every entry is still visited.
        Iterator<WeakReference<NetworkTypeListener>> iterator = ((CopyOnWriteArrayList) this.listeners).iterator();

        while (iterator.hasNext()) {
            WeakReference<NetworkTypeListener> weakRef = iterator.next();
            NetworkTypeListener connectivityListener = weakRef.get();

            if (connectivityListener != null) {
                connectivityListener.onNetworkTypeChanged(networkType);
            } else {
                ((CopyOnWriteArrayList) this.listeners).remove(weakRef);
            }
        }
    }
}
