package unnamed;

import java.io.Serializable;

/**
 * Loading this class builds one TaggedInstance of kind 4.
 */
public final class SerializableProbe {
    static {
        // Instantiated once when the class is loaded
        boolean isSerializable = (Object) new TaggedInstance((byte) 4) instanceof Serializable;
    }
}
