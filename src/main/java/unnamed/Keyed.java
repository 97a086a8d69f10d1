package unnamed;

/** A value that can be stored in a bundle (ExoPlayer's Bundleable); nothing here calls its members. */
public interface Keyed {
}
