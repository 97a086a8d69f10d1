/*
 * Decides, under the chooser's lock, whether an audio format is acceptable. A format passes unless
 * channel-count limiting is on, the device is not a television and the format has more than two
 * channels. Such a format passes only if it is AC-3, E-AC-3 or AC-4 without a usable spatializer,
 * or if the platform spatializer is available, enabled and able to render it.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.common.base.Predicate;

public final class SpatializerFilter implements Predicate<Object> {
    public final AudioTrackChooser owner;

    public SpatializerFilter(AudioTrackChooser owner) {
        this.owner = owner;
    }

    @Override
    public final boolean apply(Object candidate) {
        AudioTrackChooser manager = this.owner;
        Format format = (Format) candidate;
        synchronized (manager.lock) {
            boolean enabled = manager.parameters.constrainChannelCount;
            if (enabled && !manager.isTelevision) {
                int channelCount = format.channelCount;
                if (channelCount > 2) {
                    String mimeType = format.sampleMimeType;
                    if (mimeType != null) {
                        try {
                            // For these codecs, an SDK level below 32 or a missing or unsupported
                            // spatializer accepts the format at once; for example, six-channel
                            // audio/ac3 on SDK 30 passes.
                            switch (mimeType) {
                                case "audio/eac3":
                                case "audio/eac3-joc":
                                case "audio/ac3":
                                case "audio/ac4":
                                    if (Platform.SDK_INT < 32) {
                                        return true;
                                    }
                                    SpatializerHelper spatializer = manager.spatializerHelper;
                                    if (spatializer == null || !spatializer.supported) {
                                        return true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (Throwable throwable) {
                            throw new IllegalMonitorStateException();
                        }
                    }
                    SpatializerHelper current;
                    // Any other multichannel format, including one with no MIME type, needs SDK 32
                    // or later and a working spatializer, so six-channel audio/aac on SDK 30 is
                    // rejected.
                    return Platform.SDK_INT >= 32 && (current = manager.spatializerHelper) != null && current.supported
                            && current.platformSpatializer.isAvailable()
                            && manager.spatializerHelper.platformSpatializer.isEnabled()
                            && manager.spatializerHelper.canSpatialize(manager.audioAttributes, format);
                }
                return true;
            }
            return true;
        }
    }
}
