package unnamed;

import android.media.LoudnessCodecController;

public interface LoudnessUpdateListener extends LoudnessCodecController.OnLoudnessCodecUpdateListener {
}
