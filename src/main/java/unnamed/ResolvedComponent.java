package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

/** Factory of progressive media sources: a data source factory and an extractors factory. */
public final class ResolvedComponent {
    public final DataSource.Factory dataSourceFactory;
    public final ExtractorsFactory extractorsFactory;

    /**
     * Both factories are stored as given, and neither is checked for null.
     */
    public ResolvedComponent(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }
}
