/*
 * Calls AudioAttributes.Builder.setAllowedCapturePolicy, which exists only from API 29, so callers
 * must check the API level first.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioBuilderCalls {
    private AudioBuilderCalls() {}

    /** Sets the allowed capture policy (API 29). */
    public static void applySetting(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }
}
