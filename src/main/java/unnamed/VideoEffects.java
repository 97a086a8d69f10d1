package unnamed;

/** The effects applied to video frames; nothing here calls its members. */
public final class VideoEffects {
}
