package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A media period of several tracks (TrackEntry); reads are blocked while readsBlocked. */
public final class TrackPeriod {
    /**
     * A raw list holding TrackEntry objects. pendingError is null until something sets it.
     */
    public final List tracks = new ArrayList();
    public boolean readsBlocked;
    public TrackLoadException pendingError;
}
