/*
 * Static entry point that hands an AudioAttributes builder and a flags value to
 * AudioBuilderCalls.applySetting.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
    public static void configureBuilder(AudioAttributes.Builder builder, int audioAttributesFlags) {
        AudioBuilderCalls.applySetting(builder, audioAttributesFlags);
    }
}
