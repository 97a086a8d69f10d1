package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.common.base.Supplier;

public interface ComponentFactory extends Supplier<Object> {
    /** Builds a media source factory of the given class from a data source factory. */
    static Object create(Class factoryClass, DataSource.Factory dataSourceFactory) {
        try {
            // The class needs a public constructor that takes a DataSource.Factory; any reflection
            // failure becomes an IllegalStateException.
            return factoryClass.getConstructor(DataSource.Factory.class).newInstance(dataSourceFactory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
