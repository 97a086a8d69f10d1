package unnamed;

import java.io.IOException;

/** One load of a loader, with its current error and how often it failed in a row. */
public final class LoadError {
    public final int defaultRetryCount;
    public IOException currentError;
    /**
     * Zero, with no error, until the first failure.
     */
    public int errorCount;

    public LoadError(int defaultRetryCount) {
        this.defaultRetryCount = defaultRetryCount;
    }
}
