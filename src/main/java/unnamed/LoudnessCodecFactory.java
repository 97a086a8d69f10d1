/*
 * Creates a LoudnessCodecController for one audio session. Through Guava's direct executor, its
 * listener callbacks run synchronously on whichever thread the controller dispatches them from.
 */
package unnamed;

import android.media.LoudnessCodecController;
import com.google.common.util.concurrent.MoreExecutors;

public abstract class LoudnessCodecFactory {
    public static LoudnessCodecController create(int audioSessionId, LoudnessCodecController.OnLoudnessCodecUpdateListener listener) {
        return LoudnessCodecController.create(audioSessionId, MoreExecutors.directExecutor(), listener);
    }
}
