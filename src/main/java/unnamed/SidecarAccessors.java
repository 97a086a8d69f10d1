/*
 * Reads and writes fields of the androidx sidecar window types. Each accessor first uses the
 * public field and, when the runtime class lacks that field, falls back to a reflective getter or
 * setter of the same name. Reads return an empty list or posture 0 when neither route works.
 */
package unnamed;

import androidx.window.sidecar.SidecarDeviceState;
import androidx.window.sidecar.SidecarWindowLayoutInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class SidecarAccessors {

    public static List getDisplayFeatures(SidecarWindowLayoutInfo windowLayoutInfo) {
        // Dereferences the argument so that a null fails with NullPointerException before either
        // lookup.
        windowLayoutInfo.getClass();
        List list = Collections.emptyList();
        try {
            List list1 = windowLayoutInfo.displayFeatures;
            // A null field gives the empty list directly; the reflective route is tried only when
            // the field itself is missing and NoSuchFieldError is thrown.
            return list1 != null ? list1 : list;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            Method method = SidecarWindowLayoutInfo.class.getMethod("getDisplayFeatures");
            Object obj = method.invoke(windowLayoutInfo);
            // A getter that returns null throws NullPointerException here, which the catch below
            // does not cover.
            Objects.requireNonNull(obj);
            return (List) obj;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
        return list;
    }

    public static int getPosture(SidecarDeviceState deviceState) {
        deviceState.getClass();
        try {
            return deviceState.posture;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            Method method = SidecarDeviceState.class.getMethod("getPosture");
            Object obj = method.invoke(deviceState);
            Objects.requireNonNull(obj);
            return (Integer) obj;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
        return 0;
    }

    public static int getValidPosture(SidecarDeviceState deviceState) {
        deviceState.getClass();
        int requestedPosture = getPosture(deviceState);
        // Only 0 to 4 pass; for example 7 or -1 becomes 0, while 3 is returned as is.
        boolean isValid = requestedPosture >= 0 && requestedPosture <= 4;

        if (!isValid) {
            return 0;
        }
        return requestedPosture;
    }

    public static void setPosture(SidecarDeviceState deviceState, int posture) {
        try {
            // Failures of both routes are dropped, so the caller cannot tell whether the posture
            // was stored.
            deviceState.posture = posture;
        } catch (NoSuchFieldError ignored) {
            try {
                Method method = SidecarDeviceState.class.getMethod("setPosture", Integer.TYPE);
                method.invoke(deviceState, posture);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException reflectionError) {
            }
        }
    }
}
