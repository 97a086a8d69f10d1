/*
 * Receives window layout updates as a Consumer, converts each one with WindowLayoutFactory using
 * the stored Context, caches the result and forwards it to the registered listeners. One
 * ReentrantLock guards both the cache and the listener set, and listener callbacks run while the
 * lock is held.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutAdapter implements LayoutListener, Consumer {

    public final Context context;
    public final ReentrantLock lock;
    public final LinkedHashSet listeners;
    public WindowLayout lastLayoutInfo;

    public WindowLayoutAdapter(Context context) {
        this.context = context;
        lock = new ReentrantLock();
        listeners = new LinkedHashSet();
    }

    public final void onWindowLayoutChanged(WindowLayoutInfo windowLayoutInfo) {
        // A null layout throws NullPointerException here, before the lock is taken.
        windowLayoutInfo.getClass();
        ReentrantLock locked = lock;
        locked.lock();
        try {
            lastLayoutInfo = WindowLayoutFactory.create(context, windowLayoutInfo);
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((LayoutListener) it.next()).accept(lastLayoutInfo);
            }
        } finally {
            locked.unlock();
        }
    }

    /**
     * Any argument that is not a WindowLayoutInfo fails the cast with ClassCastException.
     */
    @Override
    public final void accept(Object windowLayoutInfo) {
        onWindowLayoutChanged((WindowLayoutInfo) windowLayoutInfo);
    }

    public final void addListener(LayoutListener callback) {
        ReentrantLock locked = lock;
        locked.lock();
        try {
            WindowLayout lastInfo = lastLayoutInfo;
            // The cached layout is replayed before the listener is added, under the same lock, so
            // a new listener neither misses nor doubly receives an update. The set keeps a
            // repeated listener only once.
            if (lastInfo != null) {
                callback.accept(lastInfo);
            }
            listeners.add(callback);
        } finally {
            locked.unlock();
        }
    }
}
