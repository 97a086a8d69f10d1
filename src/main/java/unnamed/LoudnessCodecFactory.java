package unnamed;

import android.media.LoudnessCodecController;

public abstract class LoudnessCodecFactory {
    /**
     * Listener callbacks run on the inline executor, that is on the thread that delivers them.
     */
    public static LoudnessCodecController create(int audioSessionId, LoudnessUpdateListener initialLoudnessParams) {
        return LoudnessCodecController.create(audioSessionId, InlineExecutor.INSTANCE, initialLoudnessParams);
    }
}
