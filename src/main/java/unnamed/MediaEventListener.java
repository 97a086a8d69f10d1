/*
 * Callbacks for the media loads of a window index and period: start, completion, cancellation and
 * error each carry the load's data and info, and errors also pass the IOException and whether the
 * load was canceled.
 */
package unnamed;

import java.io.IOException;

public interface MediaEventListener {
    void onLoadStarted(int windowIndex, PeriodKey periodKey, LoadEventData loadData, MediaLoadInfo loadInfo);

    void onLoadCompleted(int windowIndex, PeriodKey periodKey, LoadEventData loadData, MediaLoadInfo loadInfo);

    void onLoadCanceled(int windowIndex, PeriodKey periodKey, LoadEventData loadData, MediaLoadInfo loadInfo);

    void onLoadError(int windowIndex, PeriodKey periodKey, LoadEventData loadData, MediaLoadInfo loadInfo,
            IOException error, boolean wasCanceled);

    void onUpstreamDiscarded(int windowIndex, PeriodKey periodKey, MediaLoadInfo loadInfo);

    void onDownstreamFormatChanged(int windowIndex, PeriodKey periodKey, MediaLoadInfo loadInfo);
}
