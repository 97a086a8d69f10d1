package unnamed;

import java.io.IOException;

/** The error of a DRM session in the error state. */
public class WrappedError extends IOException {
    public WrappedError(Throwable cause) {
        super(cause);
    }
}
