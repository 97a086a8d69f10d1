package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public interface AnalyticsCallback extends AnalyticsListener {
}
