package unnamed;

import java.io.IOException;

/** A loader: the error that stopped it, and its current load. */
public final class LoaderState {
    /**
     * Both fields are mutable and start null.
     */
    public IOException fatalError;
    public LoadError currentTask;
}
