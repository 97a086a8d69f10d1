package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

/** A factory of data sources. */
public interface ComponentContainer extends DataSource.Factory {
}
