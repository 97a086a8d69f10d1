/*
 * Fans each load lifecycle event out to every registered listener, stamping it with the fixed
 * window index and period key given at construction. Listeners are called in list order on the
 * caller's thread, and an exception from one listener stops the calls to the ones after it.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/** Sends load events to its listeners for one window and period. */
public final class LoadEventDispatcher {
    /**
     * The list is held rather than copied, so listeners added to it later also receive events.
     */
    public final List<MediaEventListener> listeners;
    public final int windowIndex;
    public final PeriodKey periodKey;

    public LoadEventDispatcher(List<MediaEventListener> listeners, int windowIndex, PeriodKey periodKey) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodKey = periodKey;
    }

    public void loadStarted(LoadEventData loadData, MediaLoadInfo loadInfo) {
        for (MediaEventListener l : listeners) l.onLoadStarted(windowIndex, periodKey, loadData, loadInfo);
    }

    public void loadCompleted(LoadEventData loadData, MediaLoadInfo loadInfo) {
        for (MediaEventListener l : listeners) l.onLoadCompleted(windowIndex, periodKey, loadData, loadInfo);
    }

    public void loadCanceled(LoadEventData loadData, MediaLoadInfo loadInfo) {
        for (MediaEventListener l : listeners) l.onLoadCanceled(windowIndex, periodKey, loadData, loadInfo);
    }

    /**
     * wasCanceled is passed on unchanged with the error, so listeners can tell the failure of a
     * cancelled load apart from others.
     */
    public void loadError(LoadEventData loadData, MediaLoadInfo loadInfo, IOException error, boolean wasCanceled) {
        for (MediaEventListener l : listeners) {
            l.onLoadError(windowIndex, periodKey, loadData, loadInfo, error, wasCanceled);
        }
    }

    public void upstreamDiscarded(MediaLoadInfo loadInfo) {
        for (MediaEventListener l : listeners) l.onUpstreamDiscarded(windowIndex, periodKey, loadInfo);
    }

    public void downstreamFormatChanged(MediaLoadInfo loadInfo) {
        for (MediaEventListener l : listeners) l.onDownstreamFormatChanged(windowIndex, periodKey, loadInfo);
    }
}
