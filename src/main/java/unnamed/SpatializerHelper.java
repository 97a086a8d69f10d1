/*
 * Decides whether audio can be spatialized by asking the platform Spatializer about a 16-bit PCM
 * format that has the track's channel layout and sample rate. supported is fixed at construction.
 * It is true only when a spatializer exists and reports an immersive level other than none.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.Spatializer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

/** Wraps the platform Spatializer (API 32+); platformSpatializer is null where there is none. */
public final class SpatializerHelper {
    public final Spatializer platformSpatializer;
    public final boolean supported;

    public SpatializerHelper(Spatializer platformSpatializer) {
        this.platformSpatializer = platformSpatializer;
        this.supported = platformSpatializer != null && platformSpatializer.getImmersiveAudioLevel() != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
    }

    public boolean canSpatialize(AudioAttributes audioAttributes, Format format) {
        // E-AC3-JOC with 16 channels is spatialized as 12 linear channels.
        int channels = MimeTypes.AUDIO_E_AC3_JOC.equals(format.sampleMimeType) && format.channelCount == 16 ? 12 : format.channelCount;
        AudioFormat.Builder builder = new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(Util.getAudioTrackChannelConfig(channels));
        // An unknown sample rate (NO_VALUE) is left unset, so the builder's default rate is used.
        if (format.sampleRate != Format.NO_VALUE) {
            builder.setSampleRate(format.sampleRate);
        }
        // platformSpatializer is dereferenced without a check, so this method needs a non-null
        // spatializer.
        return platformSpatializer.canBeSpatialized(audioAttributes.getAudioAttributesV21().audioAttributes, builder.build());
    }
}
