package unnamed;

import java.io.IOException;

/** An error while playing a TrackPeriod. */
public class TrackLoadException extends IOException {
    /**
     * A checked exception, as an IOException; the message is the only detail it carries.
     */
    public TrackLoadException(String message) {
        super(message);
    }
}
