package unnamed;

import com.google.android.exoplayer2.util.Util;

public final class PlatformUtil {
    public static final int apiLevel = Util.SDK_INT;

    private PlatformUtil() {}

    public static boolean areEqual(Object a, Object b) {
        return ContextOps.areEqual(a, b);
    }
}
