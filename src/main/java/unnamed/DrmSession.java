package unnamed;

/** A DRM session; state 1 is the error state, whose error getError returns. */
public interface DrmSession {
    int getState();

    WrappedError getError();
}
