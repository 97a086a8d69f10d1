/*
 * A holder with its own unique uid object, a list of period keys and a first window index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SourceHolder {
    public final Object uid = new Object();
    public final List<Object> periodKeys = new ArrayList<>();
    public int firstWindowIndex;
}
