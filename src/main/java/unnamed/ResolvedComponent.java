package unnamed;

/** Factory of progressive media sources: a data source factory and an extractors factory. */
public final class ResolvedComponent {
    public final ComponentContainer dataSourceFactory;
    public final ExtractorsFactory extractorsFactory;

    public ResolvedComponent(ComponentContainer dataSourceFactory, ExtractorsFactory extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }
}
