package unnamed;

import com.google.android.exoplayer2.audio.AudioAttributes;

/** The audio part of the track selector: its settings and the state the audio filter reads under lock. */
public final class AudioTrackChooser {
    /**
     * The audio filter reads spatializerHelper and audioAttributes while holding this lock.
     */
    public final Object lock = new Object();
    public final Parameters parameters;
    public final boolean isTelevision;
    public SpatializerHelper spatializerHelper;
    /**
     * This stays at ExoPlayer's default attributes until it is replaced.
     */
    public AudioAttributes audioAttributes = AudioAttributes.DEFAULT;

    public AudioTrackChooser(Parameters parameters, boolean isTelevision) {
        this.parameters = parameters;
        // isTelevision is fixed for the chooser's lifetime.
        this.isTelevision = isTelevision;
    }

    public static final class Parameters {
        /** Whether formats with more channels than the device can output are filtered out. */
        public final boolean constrainChannelCount;

        public Parameters(boolean constrainChannelCount) {
            this.constrainChannelCount = constrainChannelCount;
        }
    }
}
