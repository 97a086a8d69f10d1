package unnamed;

import java.lang.reflect.Field;

public final class ViewReflection {
    public static Field cachedField;
}
