package unnamed;

/** A group of tracks of the same content; nothing here calls its members. */
public final class TrackGroupData {
}
