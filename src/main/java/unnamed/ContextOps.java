package unnamed;

import java.util.Objects;

public final class ContextOps {
    private ContextOps() {
    }

    /** Equality that accepts nulls on either side. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
